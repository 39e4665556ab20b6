/*
 * An IOException subclass with no message, which callers can match by type.
 */
package app.android.cloaked.features.settings.account.delete

import java.io.IOException

class DeleteAccountWrongPasswordError : IOException()
