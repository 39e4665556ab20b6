/*
 * Keeps the splash screen up while the activity's first screen is still null or the shared
 * featureFlagsReady ref is false.
 */
package app.android.cloaked.mainactivity

import androidx.core.splashscreen.SplashScreen
import kotlin.jvm.internal.Ref

class StartupGate(
    private val activity: MainActivity,
    private val featureFlagsReady: Ref.BooleanRef,
) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean {
        return activity.determinedFirstScreen == null || !featureFlagsReady.element
    }
}
