/*
 * Contract for app locking: toggling it, password checks, foreground and background hooks, and the
 * lock decision as a mutable state flow.
 */
package app.android.cloaked.applocking

import kotlinx.coroutines.flow.MutableStateFlow

interface LockAppManager {

    fun lock()

    fun enableAppLock()

    fun disableAppLock()

    fun removeAppLock()

    fun isAppLockEnabled(): Boolean

    suspend fun checkIsAppLocked(): Boolean

    val lockState: MutableStateFlow<Boolean>

    fun verifyPassword(password: String): VerifyPasswordResult

    fun onAppBackgrounded()

    fun onAppForegrounded()
}
