/*
 * Previews CloakDetailToggleBox inside a RoundedCornerSurface with a 20f corner radius and the
 * theme's surface color, in light and dark variants.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@PreviewLightDark()
@Composable
fun PreviewCloakDetailToggleBox() {
    // Sample info with id 0L, labelled Favorite.
    val rule = CloakBoxInfo(
        0L,
        "Favorite",
        ""
    )

    InLightAndDarkTheme {
        RoundedCornerSurface(
            cornerRadius = 20f,
            color = Colors.Surface.surface()
        ) {
            // info is the first parameter, so the unnamed 10f binds to the second; checked = true
            // shows the on state.
            CloakDetailToggleBox(
                info = rule,
                10f,
                checked = true,
                onClick = {}
            )
        }
    }
}
