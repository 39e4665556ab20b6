/*
 * Sample content for the rounded surface preview: one ellipsized line of text in the soft primary
 * color and the medium hint style.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * Setting maxLines to 1 with ellipsis overflow keeps the text on one line, cut off with an
 * ellipsis if it is too long.
 */
@Composable
internal fun roundedSurfaceContentPreview() = Text(
    text = "Content",
    color = Colors.Primary.getPrimarySoft(),
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = TextStyles.hintMedium
)
