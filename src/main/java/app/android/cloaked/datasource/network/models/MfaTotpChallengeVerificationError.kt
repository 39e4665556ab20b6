/*
 * Request error raised when authenticator verification fails. Its user-facing message is a
 * localized string resource looked up from the Context it is given.
 */
package app.android.cloaked.datasource.network.models

import android.content.Context

import app.android.cloaked.R
import app.android.cloaked.common.CustomRequestException

class MfaTotpChallengeVerificationError : CustomRequestException() {
    override fun buildMessage(context: Context) =
        context.getString(R.string.error_unable_to_verify_authenticator)
}
