/*
 * Renders a top bar text button whose content is its label or, while loading, a progress
 * indicator.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

/** A top bar's text action; while loading, the label gives way to a progress indicator. */
@Composable
fun XActionIcon(
    text: String,
    isLoading: Boolean,
    contentPadding: PaddingValues,
    onClick: () -> Unit,
) {
    // enabled follows isLoading, so taps are ignored until loading ends. The inner content is
    // always passed enabled = true, with no icon and no icon padding.
    TextButton(onClick = onClick, enabled = !isLoading, contentPadding = contentPadding) {
        TextOrProgressIndicator(
            text = text,
            icon = null,
            textColor = Colors.Primary.getPrimary(),
            enabled = true,
            iconPadding = 0.dp,
            isLoading = isLoading,
        )
    }
}
