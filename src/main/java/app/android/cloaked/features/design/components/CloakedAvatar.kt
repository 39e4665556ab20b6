/*
 * Draws a fixed-size circular avatar: a Box paints a linear gradient from the given colors,
 * clipped to a circle, and centers the cloak illustration on top of it.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun CloakAvatar(
    modifier: Modifier = Modifier,
    gradientColors: List<Color>
) {
    // Size comes before clip and background, so the gradient is painted only inside the 120dp
    // circle; the gradient brush needs at least two colors.
    Box(
        modifier = modifier
            .size(120.dp)
            .clip(CircleShape)
            .background(Brush.linearGradient(gradientColors)),
        contentAlignment = Alignment.Center
    ) {
        // The illustration fills the box, so the circular clip also trims it.
        Image(
            painter = painterResource(id = R.drawable.cloak_illustration_avatar),
            contentDescription =  "Cloak Avatar",
            modifier = modifier.fillMaxSize()
        )
    }
}

@Composable
private fun CloakAvatarPreview() {
    // Renders the avatar with a blue-to-magenta gradient inside InLightAndDarkTheme.
    InLightAndDarkTheme {
        CloakAvatar(gradientColors = listOf(Color.Blue, Color.Magenta))
    }
}
