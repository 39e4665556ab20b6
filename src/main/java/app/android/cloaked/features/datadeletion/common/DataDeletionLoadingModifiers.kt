package app.android.cloaked.features.datadeletion.common

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors

/**
 * Pulses the content's opacity while the data-deletion figures are still loading.
 */
fun Modifier.loadingShimmer(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "loadingShimmer")
    val alpha by transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 800), RepeatMode.Reverse),
        label = "loadingShimmerAlpha",
    )
    alpha(alpha)
}

/**
 * The faint rounded fill a count box shows in place of its gradient border while loading.
 */
fun Modifier.loadingPlaceholder(): Modifier = composed {
    background(Colors.Primary.TextLow().copy(alpha = 0.1f), RoundedCornerShape(14.dp))
}

/**
 * A data-deletion section's rounded fill, in the 14 dp corners of the data-deletion containers.
 */
fun Modifier.sectionBackground(color: Color): Modifier = background(color, RoundedCornerShape(14.dp))

/**
 * A data-broker card's outline: borderWidth dp, fading from borderColor to a faint copy of it, in
 * the 14 dp corners of the data-deletion containers.
 */
fun Modifier.gradientBorder(borderWidth: Int, borderColor: Color): Modifier = border(
    width = borderWidth.dp,
    brush = Brush.linearGradient(listOf(borderColor, borderColor.copy(alpha = 0.3f))),
    shape = RoundedCornerShape(14.dp),
)

/**
 * A data-deletion card's fill: the theme's card background in the 14 dp corners.
 */
@Composable
fun Modifier.cardBackground(): Modifier = background(Colors.Primary.cardBackground(), RoundedCornerShape(14.dp))
