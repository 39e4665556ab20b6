/*
 * Supplies a "More" icon using the horizontal three-dot glyph; apart from the glyph it matches the
 * vertical variant, with the same 28dp size, disabled primary tint and "More" description.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

internal val moreIconSmallLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreHoriz,
        contentDescription = "More",
        modifier = Modifier.size(28.dp),
        tint = Colors.Primary.primaryDisabled,
    )
}
