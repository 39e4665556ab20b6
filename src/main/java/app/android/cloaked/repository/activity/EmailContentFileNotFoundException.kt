/*
 * An error for missing email content whose user-facing text is a localized string resource,
 * resolved through the supplied Context.
 */
package app.android.cloaked.repository.activity

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.common.CustomRequestException

class EmailContentFileNotFoundException : CustomRequestException() {
    override fun buildMessage(context: Context): String = context.getString(R.string.exception_email_content_file_not_found)
}
