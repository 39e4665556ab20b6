/*
 * Composable lambda that draws the filled back-arrow material icon, tinted with the theme's
 * primary color and labelled "Arrow Back" for accessibility services.
 */
package app.android.cloaked.features.activity.init.info.email

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.themes.Colors

internal val arrowBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Arrow Back",
        tint = Colors.Primary.getPrimary(),
    )
}
