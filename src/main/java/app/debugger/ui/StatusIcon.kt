/*
 * Draws a fixed status icon for a CaptureDraft. It uses the resource statusIconRes gives for null,
 * the intro string as its content description and the overlay style's icon tint.
 */
package app.debugger.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import icons.statusIconRes
import model.CaptureDraft
import theme.OverlayStyle

@Composable
internal fun CaptureDraft.drawStatusIcon() {
    // 24dp of horizontal padding on each side and 20dp vertically around a 24dp box give 72dp by
    // 64dp.
    val modifier = Modifier.padding(horizontal = 24.dp, vertical = 20.dp).size(24.dp)
    val colors = OverlayStyle.current
    val painter = painterResource(statusIconRes(null))
    val contentDescription = LocalContext.current.getString(R.string.dbg_intro)
    val tint = colors.iconTint
    // ContentScale.None keeps the painter at its intrinsic size, centred in the 24dp box rather
    // than scaled, so a larger drawable is cut to the box; the tint filter recolours the drawn
    // pixels.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.None,
        colorFilter = ColorFilter.tint(tint)
    )
}
