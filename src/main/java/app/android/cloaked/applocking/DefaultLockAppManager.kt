/*
 * Decides whether the app must show its lock screen from a stored background time, an in-memory
 * pending flag and a timeout in minutes. Each unlock clears the stored time and sets the flag; the
 * next onAppBackgrounded records elapsed realtime once, and checkIsAppLocked later measures the
 * time away and publishes the result on lockState.
 */
package app.android.cloaked.applocking

import javax.inject.Inject

import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.database.preferences.DefaultSecuritySettingsPreferences
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DefaultLockAppManager @Inject constructor(
    val securitySettingsPreferences: DefaultSecuritySettingsPreferences,
    val userProfileRepository: UserProfileRepository,
    val userSecretsPreferences: DefaultUserSecretsPreferences,
    val dateTimeProvider: DefaultDateTimeProvider,
    @AppCoroutineScope val applicationScope: CoroutineScope,
) : LockAppManager {

    /**
     * True means the lock must be shown; it starts false until checkIsAppLocked runs.
     */
    override val lockState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    /**
     * Set by lockApp and cleared by every onAppBackgrounded; while it is set, checkIsAppLocked
     * reports unlocked.
     */
    private var lockPending: Boolean = false

    override fun removeAppLock() {
        lockApp()
        disableAppLock()
    }

    override fun verifyPassword(password: String): VerifyPasswordResult {

        // A null or empty stored value counts as no password set.
        val localPassword = userSecretsPreferences.userKeyName
            .takeIf { it?.isNotEmpty() ?: false }
            ?: return VerifyPasswordResult.NoLocalPassword

        if (password != localPassword) {
            return VerifyPasswordResult.WrongPassword
        }

        lockApp()
        return VerifyPasswordResult.Success
    }

    override suspend fun checkIsAppLocked(): Boolean {

        val isAppLockEnabled = securitySettingsPreferences.isBiometricsEnabled
        val userProfile = userProfileRepository.getUserProfile()

        if (!isAppLockEnabled || userProfile == null) {
            lockState.update { false }
            return false
        }

        if (lockPending) {
            lockState.update { false }
            return false
        }

        val appUnlockTimestamp = securitySettingsPreferences.backgroundUnlockTimestampPreference

        // With no recorded background time and no pending session there is nothing to measure, so
        // the app locks.
        if (appUnlockTimestamp == null) {
            lockState.update { true }
            return true
        }

        val timerMillis = securitySettingsPreferences.lockAppTimerMinutes * 60_000L

        // Stay unlocked if the app returned within the configured timeout
        val elapsed = dateTimeProvider.getElapsedRealtime() - appUnlockTimestamp
        // For example, a 5-minute setting gives 300_000 ms; returning 120_000 ms after
        // backgrounding falls in 1..300_000 and stays unlocked, while a gap of 0 ms, a negative
        // gap or 300_001 ms locks. A 0-minute setting makes the range empty, so it always locks.
        return if (elapsed in 1..timerMillis) {
            lockApp()
            lockState.update { false }
            false
        } else {
            lockState.update { true }
            true
        }
    }

    override fun enableAppLock() {
        securitySettingsPreferences.setBiometricsEnabled(true)
        lockApp()
    }

    override fun lock() {
        lockApp()
    }

    override fun disableAppLock() {
        securitySettingsPreferences.setBiometricsEnabled(false)
    }

    override fun isAppLockEnabled(): Boolean =
        securitySettingsPreferences.isBiometricsEnabled

    /**
     * Starts an unlocked session: clears the stored time, sets lockPending and publishes false.
     */
    private fun lockApp() {
        securitySettingsPreferences.backgroundUnlockTimestampPreference = null

        lockPending = true
        lockState.update { false }
    }

    override fun onAppBackgrounded() {
        if (lockPending) {
            val appUnlockTimestamp = securitySettingsPreferences.backgroundUnlockTimestampPreference

            if (appUnlockTimestamp == null) {
                securitySettingsPreferences.backgroundUnlockTimestampPreference = dateTimeProvider.getElapsedRealtime()
            }
        }

        lockPending = false
    }

    override fun onAppForegrounded() {
        // Runs on the application scope without waiting; the outcome reaches observers only
        // through lockState.
        applicationScope.launch {
            checkIsAppLocked()
        }
    }
}
