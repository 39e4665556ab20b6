/*
 * Declares an `IOException` subtype with no message, cause or extra state.
 */
package app.android.cloaked.features.settings.account.delete

import java.io.IOException

class DeleteAccountCanNotVerifyPasswordError : IOException()
