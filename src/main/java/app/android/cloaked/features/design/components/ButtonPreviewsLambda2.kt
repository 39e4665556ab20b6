/*
 * Builds a preview gallery of ten button samples in one Column, each wrapped in
 * InLightAndDarkTheme so it renders under both themes. The sample contents come from the preview
 * properties on `ComposableSingletons$ButtonsKt`, in order one through ten.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

// All button previews stacked in one column, each shown in light and dark theme.
internal class ButtonPreviewsLambda2 {
  @Composable
  operator fun invoke() {
    // Top arrangement and Start alignment match Column's defaults, so samples stack downward from
    // the top-left.
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview1)
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview2)
      // No spacer sits between the first two samples; the remaining eight 24 dp gaps add 8 × 24 =
      // 192 dp of vertical space.
      Spacer(modifier = Modifier.height(24.dp))
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview3)
      Spacer(modifier = Modifier.height(24.dp))
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview4)
      Spacer(modifier = Modifier.height(24.dp))
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview5)
      Spacer(modifier = Modifier.height(24.dp))
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview6)
      Spacer(modifier = Modifier.height(24.dp))
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview7)
      Spacer(modifier = Modifier.height(24.dp))
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview8)
      Spacer(modifier = Modifier.height(24.dp))
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview9)
      Spacer(modifier = Modifier.height(24.dp))
      // The last sample has no trailing spacer, so the column ends right at its content.
      InLightAndDarkTheme(content = `ComposableSingletons$ButtonsKt`.buttonPreview10)
    }
  }
}
