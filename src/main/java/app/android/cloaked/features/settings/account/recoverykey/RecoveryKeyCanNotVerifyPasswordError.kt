/*
 * Failure used when the recovery key cannot be verified, fetched or decrypted.
 */
package app.android.cloaked.features.settings.account.recoverykey

import java.io.IOException

class RecoveryKeyCanNotVerifyPasswordError() : IOException()
