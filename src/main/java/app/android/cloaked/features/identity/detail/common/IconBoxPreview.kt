/*
 * Previews CloakDetailIconBox inside a RoundedCornerSurface with a 20f corner radius and the
 * theme's surface color, in light and dark variants. The box is sized to 32 dp and is given a
 * sample CloakBoxInfo, an outlined bookmark icon and a no-op click handler.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@PreviewLightDark
@Composable
fun PreviewCloakDetailIconBox() {
    // Sample info is built positionally with id 0L and the label Ignore messages.
    val rule = CloakBoxInfo(
        0L,
        "Ignore messages",
        ""
    )

    InLightAndDarkTheme {
        RoundedCornerSurface(
            cornerRadius = 20f,
            color = Colors.Surface.surface()
        ) {
            // The unnamed 10f follows modifier and info in their declared positions, so Kotlin
            // binds it to the third parameter of CloakDetailIconBox.
            CloakDetailIconBox(
                modifier = Modifier
                    .size(32.dp),
                info = rule,
                10f,
                imageVector = Icons.Outlined.BookmarkBorder,
                onClick = {}
            )
        }
    }
}
