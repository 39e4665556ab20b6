/*
 * Failure returned when the supplied password does not match the stored value.
 */
package app.android.cloaked.features.settings.account.recoverykey

import java.io.IOException

class RecoveryKeyWrongPasswordError() : IOException()
