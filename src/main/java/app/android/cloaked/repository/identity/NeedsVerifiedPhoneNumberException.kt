/*
 * Request failure whose user-facing message is read from a string resource through the given
 * Context.
 */
package app.android.cloaked.repository.identity

import android.content.Context
import app.android.cloaked.common.CustomRequestException

class NeedsVerifiedPhoneNumberException : CustomRequestException() {

  override fun buildMessage(context: Context): String {
    return context.getString(2131953623)
  }
}
