/*
 * Returns the decrypted account recovery key as a Result. download can first check a supplied
 * password against the stored user key name. It then fetches the encrypted key from the account
 * repository and decrypts it with the provided encryptor. Every failure is returned as a failed
 * Result rather than thrown.
 */
package app.android.cloaked.features.settings.account.recoverykey

import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.repository.account.AccountRepository
import javax.inject.Inject

class DefaultDownloadRecoveryKeyUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userSecretsPreferences: DefaultUserSecretsPreferences,
    private val encryptor: EncryptorProvider,
) : DownloadRecoveryKeyUseCase {
    override suspend fun download(password: String?): Result<String> {
        if (password != null) {
            // If the stored value is missing or empty, the password cannot be checked, so this
            // fails before any server call.
            val keyName = userSecretsPreferences.userKeyName?.takeIf { it.isNotEmpty() }
                ?: return Result.failure(RecoveryKeyCanNotVerifyPasswordError())

            if (password != keyName) {
                return Result.failure(RecoveryKeyWrongPasswordError())
            }

            return downloadKeyFromServer()
        } else {
            return downloadKeyFromServer()
        }
    }

    private suspend fun downloadKeyFromServer(): Result<String> {
        val recoveryKeyResult = accountRepository.getRecoveryKey()

        recoveryKeyResult.exceptionOrNull()?.let {
            return Result.failure(it)
        }

        recoveryKeyResult.getOrNull()?.key?.let { key ->
            val decryptedKey = encryptor.get().decrypt(key, null)
                .takeIf { it != "UNABLE TO DECRYPT" }

            if (decryptedKey != null) {
                return Result.success(decryptedKey)
            }
        }

        return Result.failure(RecoveryKeyCanNotVerifyPasswordError())
    }
}
