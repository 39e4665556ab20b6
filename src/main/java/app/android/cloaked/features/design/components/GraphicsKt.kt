package app.android.cloaked.features.design.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.LocalUseDarkTheme

@Composable
public fun GraphicWithBottomGradient(graphic: Painter) {
  // Dark theme shows the graphic with no tint.
  if (LocalUseDarkTheme.current) {
    Image(painter = graphic, contentDescription = null, modifier = Modifier.fillMaxWidth())
  } else {
    // A painter with no intrinsic size gives an unspecified or non-finite ratio here, and the
    // height below would then be meaningless.
    val aspectRatio = graphic.intrinsicSize.width / graphic.intrinsicSize.height
    BoxWithConstraints(Modifier.fillMaxWidth()) {
      val width = constraints.maxWidth
      // For example, a 400x200 graphic in a 1080 px wide box gives a ratio of 2 and a height of
      // 540 px.
      val height = width / aspectRatio
      // Radial tint centred on the bottom edge of the scaled graphic
      val alphaGradientBrush = Brush.radialGradient(
        0f to Colors.Primary.primaryAccent.copy(alpha = 0.3f),
        0.5f to Color.Transparent,
        1f to Color.Transparent,
        center = Offset(width / 2f, height),
        radius = width.toFloat(),
      )
      // The brush is painted behind the Image, so it shows only through the graphic's transparent
      // pixels.
      Box(modifier = Modifier.background(brush = alphaGradientBrush)) {
        Image(painter = graphic, contentDescription = null, modifier = Modifier.fillMaxWidth())
      }
    }
  }
}

/**
 * A vertical fade from the screen background to transparent, for the top edge of content drawn
 * over a video; reversed runs from transparent to the background, for the bottom edge.
 */
@Composable
public fun verticalFadeBrush(reversed: Boolean): Brush {
  val colors = listOf(Colors.Background.getBackground(), Color.Transparent)
  return Brush.verticalGradient(if (reversed) colors.reversed() else colors)
}
