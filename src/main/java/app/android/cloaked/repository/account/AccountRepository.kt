/*
 * Declares suspending account operations that report failure through Result instead of throwing.
 */
package app.android.cloaked.repository.account

import app.android.cloaked.datasource.network.models.RecoveryKey

interface AccountRepository {
    suspend fun logout(): Result<Unit>
    suspend fun deleteAccount(immediately: Boolean): Result<Unit>
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): Result<Unit>

    /**
     * Success may still carry a null key.
     */
    suspend fun getRecoveryKey(): Result<RecoveryKey?>
    suspend fun restoreAccount(): Result<Unit>
}
