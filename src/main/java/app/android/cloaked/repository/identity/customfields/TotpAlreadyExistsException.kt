/*
 * A CustomRequestException whose buildMessage resolves the err_totp_already_exists string resource
 * through the supplied Android Context, so the text follows the app's locale.
 */
package app.android.cloaked.repository.identity.customfields

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.common.CustomRequestException

class TotpAlreadyExistsException : CustomRequestException() {
    override fun buildMessage(context: Context): String {
        return context.getString(R.string.err_totp_already_exists)
    }
}
