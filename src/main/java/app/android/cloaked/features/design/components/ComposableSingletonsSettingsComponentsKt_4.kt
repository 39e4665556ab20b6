/*
 * Draws a single back-arrow Icon from the auto-mirrored set, which flips in right-to-left layouts.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.colorForTheme

object ComposableSingletonsSettingsComponentsKt_4 {
    @Composable
    operator fun invoke() {
        // Tint is whatever colorForTheme returns when given the light and then the dark primary
        // color.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Arrow Back", tint = colorForTheme(Colors.Primary.primaryLight, Colors.Primary.primaryDark))
    }
}
