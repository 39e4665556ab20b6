package app.android.cloaked.features.breachdetection

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DataBreachesDestination : NoArgumentsDestination("breaches") {
    override val transitionAnimation: ScreenTransitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT

    /**
     * Both values passed to SystemBarStyle.auto come from the same color, so the two navigation bar slots always
     * match.
     */
    override val navigationBarStyle: SystemBarStyle
        get() {
            val color = Color.Transparent
            return SystemBarStyle.auto(color.toArgb(), color.toArgb())
        }
}
