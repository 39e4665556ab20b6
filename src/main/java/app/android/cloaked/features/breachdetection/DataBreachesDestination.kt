package app.android.cloaked.features.breachdetection

import androidx.activity.F_2
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation
import u0.M_2
import u0.O_2

object DataBreachesDestination : NoArgumentsDestination("breaches") {
    override val transitionAnimation: ScreenTransitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT

    /**
     * Both values passed to F_2 come from the same color, so the two navigation bar slots always
     * match.
     */
    override val navigationBarStyle: F_2
        get() {
            val color = M_2.h
            return F_2.a_2.a(O_2.h(color), O_2.h(color))
        }
}
