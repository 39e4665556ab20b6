/*
 * Declares how a current and new password become ChangePasswordData.
 */
package app.android.cloaked.encryption.v2

interface ChangePasswordDataGenerator {
    suspend fun generatePasswordChangeData(currentPassword: String, newPassword: String): ChangePasswordData
}
