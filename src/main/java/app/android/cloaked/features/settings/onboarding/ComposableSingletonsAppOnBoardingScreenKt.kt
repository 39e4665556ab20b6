/*
 * Holds one composable lambda that draws an icon from u_2.a(), tinted with the disabled primary
 * color. A null content description makes accessibility services skip it.
 */
package app.android.cloaked.features.settings.onboarding

import X.u_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

object ComposableSingletonsAppOnBoardingScreenKt {

    val icon: @Composable () -> Unit = {
        Icon(
            imageVector = u_2.a(),
            contentDescription = null,
            tint = Colors.Primary.primaryDisabled
        )
    }
}
