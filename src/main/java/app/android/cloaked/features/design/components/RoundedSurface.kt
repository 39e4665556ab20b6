/*
 * Provides a rounded, clipped surface that centres its content inside padding and can be made
 * clickable, plus a preview rendered in light and dark themes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun RoundedCornerSurface(
  modifier: Modifier = Modifier,
  cornerRadius: Float = 30f,
  color: Color = Colors.Surface.getSurface(),
  contentPadding: PaddingValues = PaddingValues(20.dp),
  border: BorderStroke? = null,
  onClick: (() -> Unit)? = null,
  content: @Composable () -> Unit
) {
  // The click target is the padded inner box, not the surface itself
  val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier

  // clipToBounds stops content from drawing outside the surface's rectangle; cornerRadius is read
  // as dp, so the default gives 30.dp corners.
  Surface(
    modifier = modifier.clipToBounds(),
    shape = RoundedCornerShape(cornerRadius.dp),
    color = color,
    border  = border

  ) {
    // Padding is applied after clickable, so the padded area still responds to taps while content
    // sits inset by 20.dp on every side by default.
    Box(
      modifier = clickModifier.padding(contentPadding),
      contentAlignment = Alignment.Center
    ) {
      content()
    }
  }
}

@Composable
private fun PreviewRoundedCornerSurface() {
  InLightAndDarkTheme {
    RoundedCornerSurface {}
  }
}
