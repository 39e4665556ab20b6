/*
 * A request error whose message for the user is a localized string, read from the given Context
 * when the message is built.
 */
package app.android.cloaked.features.wallet.carddetail

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.common.CustomRequestException

class SensitiveCloakedCardInfoParsingException : CustomRequestException() {
    override fun buildMessage(context: Context): String =
        context.getString(R.string.error_cloaked_card_fetch)
}
