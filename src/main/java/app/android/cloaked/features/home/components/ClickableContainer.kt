/*
 * Wraps content in a Box that draws an optional shadow and handles taps over its whole area.
 */
package app.android.cloaked.features.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Makes its whole content one touch target, raised by the given elevation.
 */
@Composable
fun ClickableContainer(
    onClick: () -> Unit,
    elevation: Dp = 0.dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The shadow comes before clickable and uses clip = false, so content is not clipped to the
    // shadow's shape. At the default 0 dp no shadow is drawn.
    Box(
        modifier = modifier
            .shadow(elevation, clip = false)
            .clickable(onClick = onClick)
    ) {
        content()
    }
}
