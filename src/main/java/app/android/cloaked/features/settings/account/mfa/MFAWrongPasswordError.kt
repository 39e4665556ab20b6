/*
 * Signals that the entered password differs from the stored value.
 */
package app.android.cloaked.features.settings.account.mfa

import java.io.IOException

class MFAWrongPasswordError : IOException()
