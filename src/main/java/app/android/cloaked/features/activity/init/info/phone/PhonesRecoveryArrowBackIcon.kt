package app.android.cloaked.features.activity.init.info.phone

import X.f_2
import a0.S2_2
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

/**
 * Composable slot drawing the back arrow in the primary theme tint; the description gives it an
 * accessible label.
 */
internal val arrowBackIcon: @Composable () -> Unit = {
    S2_2.b(
        imageVector = f_2.a(),
        contentDescription = "Arrow Back",
        tint = Colors.Primary.getPrimary(),
    )
}
