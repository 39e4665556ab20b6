/*
 * Declares the seven navigation calls the account settings screen can trigger, each without
 * arguments or result.
 */
package app.android.cloaked.features.settings.account

interface AccountSettingsActions {
    fun navigateToRecoveryKeyVerifyPassword()
    fun navigateToRestoreAccount()
    fun navigateToMultiFactorAuthentication()
    fun navigateToScheduleAccountDeletion()
    fun navigateToCancelAccountDeletion()
    fun navigateToChangePassword()
    fun navigateToSetRecovery()
}
