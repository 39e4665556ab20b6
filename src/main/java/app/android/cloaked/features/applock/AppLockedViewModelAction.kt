/*
 * Declares the lock-screen callbacks that AppLockedViewModel and FakeAppLockedViewModel both
 * implement.
 */
package app.android.cloaked.features.applock

interface AppLockedViewModelAction {
    fun onBiometricUnlocked()
    fun onPasswordChanged(newInput: String)
    fun performLogout()
    fun unlockByMasterPassword()
    fun toggleMasterPassword()
}
