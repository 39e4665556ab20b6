/*
 * Draws the filled back-arrow icon, tinted with Colors.Primary.color(48) and given the content
 * description "Arrow Back" for screen readers.
 */
package app.android.cloaked.features.callslog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

@Composable
fun CallsLogBackIcon() {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Arrow Back",
        tint = Colors.Primary.color(48)
    )
}
