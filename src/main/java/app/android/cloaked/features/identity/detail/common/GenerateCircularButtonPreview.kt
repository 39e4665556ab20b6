/*
 * Previews DynamicCircularImageButton with the filled Refresh icon and a no-op click handler,
 * rendered inside InLightAndDarkTheme in light and dark variants.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import app.android.cloaked.features.design.components.DynamicCircularImageButton
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@PreviewLightDark
@Composable
fun PreviewGenerateCircularButton() {
    InLightAndDarkTheme {
        DynamicCircularImageButton(
            imageVector = Icons.Filled.Refresh,
            onClick = {}
        )
    }
}
