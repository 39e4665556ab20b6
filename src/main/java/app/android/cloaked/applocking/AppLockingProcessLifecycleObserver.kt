/*
 * Maps lifecycle start to onAppForegrounded and stop to onAppBackgrounded on the lock manager,
 * which comes from a lambda called on every event and so is resolved lazily.
 */
package app.android.cloaked.applocking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class AppLockingProcessLifecycleObserver(
    private val lockAppManager: () -> LockAppManager,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        lockAppManager().onAppForegrounded()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        lockAppManager().onAppBackgrounded()
    }
}
