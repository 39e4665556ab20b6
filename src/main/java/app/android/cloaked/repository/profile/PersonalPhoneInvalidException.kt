/*
 * Subclass of CustomRequestException whose message override takes an Android Context.
 */
package app.android.cloaked.repository.profile

import android.content.Context
import app.android.cloaked.common.CustomRequestException

class PersonalPhoneInvalidException : CustomRequestException() {
    override fun buildMessage(context: Context): String {
        TODO()
    }
}
