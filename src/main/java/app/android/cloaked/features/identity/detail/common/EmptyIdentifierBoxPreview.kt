/*
 * Previews CloakEmptyIdentifierBox in light and dark variants with a sample title and a no-op
 * click handler.
 */
package app.android.cloaked.features.identity.detail.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@PreviewLightDark
@Composable
fun PreviewCloakEmptyIdentifierBox() {
    InLightAndDarkTheme {
        // The 12 dp of vertical padding gives the box space above and below it, so its edges are
        // visible in the preview frame.
        CloakEmptyIdentifierBox(
            modifier = Modifier
                .padding(PaddingValues(vertical = 12.dp)),
            title = "Add New Email",
            onClick = {}
        )
    }
}
