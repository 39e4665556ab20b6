package app.android.cloaked.features.design.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.colorForTheme
import U.a_2

object ComposableSingletonsSettingsComponentsKt_4 {
    @Composable
    operator fun invoke() {
        // Back-arrow icon tinted primaryLight, with primaryDark passed to colorForTheme as the
        // alternative colour. The description string is what accessibility services read aloud.
        Icon(a_2.a(), contentDescription = "Arrow Back", tint = Colors.Primary.primaryLight.colorForTheme(Colors.Primary.primaryDark))
    }
}
