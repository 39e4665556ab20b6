/*
 * Preview that renders a rounded corner surface in the standard surface color, holding the shared
 * sample content text.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.android.cloaked.features.design.themes.Colors

@Preview(showSystemUi = true)
@Composable
private fun roundedSurfacePreview() {
    // The 30f corner radius is a plain float, not a dp value.
    RoundedCornerSurface(cornerRadius = 30f, color = Colors.Surface.getSurface()) {
        roundedSurfaceContentPreview()
    }
}
