/*
 * Fetches the recovery key, optionally checking a password first; by default none is given.
 */
package app.android.cloaked.features.settings.account.recoverykey

interface DownloadRecoveryKeyUseCase {
    suspend fun download(password: String? = null): Result<String>
}
