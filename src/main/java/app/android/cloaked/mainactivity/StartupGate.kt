package app.android.cloaked.mainactivity

import P1.h_2
import kotlin.jvm.internal.Ref

class StartupGate(
    private val activity: MainActivity,
    private val featureFlagsReady: Ref.BooleanRef,
) : h_2 {
    /**
     * Keeps waiting until a first screen has been chosen and the feature flags are ready.
     */
    override fun b(): Boolean {
        val shouldAwait = activity.firstScreen == null || !featureFlagsReady.element
        return shouldAwait
    }
}
