/*
 * Supplies the icon content for a "More" menu trigger: the vertical three-dot glyph at 28dp,
 * tinted with the primary disabled color, with "More" as its accessibility description.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

internal val moreIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "More",
        modifier = Modifier.size(28.dp),
        tint = Colors.Primary.primaryDisabled,
    )
}
