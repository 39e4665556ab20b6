/*
 * Draws the filled menu icon with the same Colors.Primary.color(48) tint as the back icon,
 * described as "Nav Drawer" for screen readers.
 */
package app.android.cloaked.features.callslog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

@Composable
fun CallsLogNavDrawerIcon() {
    Icon(
        imageVector = Icons.Filled.Menu,
        contentDescription = "Nav Drawer",
        tint = Colors.Primary.color(48)
    )
}
