/*
 * Custom request failure whose user message is loaded from the not_my_first_identity_error string
 * resource via the given Context.
 */
package app.android.cloaked.datasource.network.base

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.common.CustomRequestException

class MyFirstIdentityNotPresentException : CustomRequestException() {

    override fun buildMessage(context: Context): String {
        return context.getString(R.string.not_my_first_identity_error)
    }
}
