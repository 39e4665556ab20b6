/*
 * Argument-free destination for the removal log screen, reached through the route
 * "datadeletion/removallog" with a slide-in/out transition and its own bar styles.
 */
package app.android.cloaked.features.datadeletion

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DataDeletionRemovalDestination : NoArgumentsDestination(
    routeName = "datadeletion/removallog",
) {
    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT

    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.dark(Colors.Surface.surfaceStrong.toArgb())

    /**
     * The auto style uses the light surface colour in light mode and the strong surface colour in
     * dark mode.
     */
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(
            Colors.Surface.surfaceLight.toArgb(),
            Colors.Surface.surfaceStrong.toArgb(),
        )
}
