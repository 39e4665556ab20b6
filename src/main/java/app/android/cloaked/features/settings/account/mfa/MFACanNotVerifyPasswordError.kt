/*
 * Signals that there is no stored value to check a password against.
 */
package app.android.cloaked.features.settings.account.mfa

import java.io.IOException

class MFACanNotVerifyPasswordError : IOException()
