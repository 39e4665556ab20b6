/*
 * Previews ShareListItem in both states: inactive with an empty time, which shows only the share
 * title, and active with a time, which shows the temporary sharing title plus the time line.
 */
package app.android.cloaked.features.identity.info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable()
@Preview
private fun PreviewShareListItem() {
  InLightAndDarkTheme {
    Column(modifier = Modifier.fillMaxWidth()) {
      ShareListItem(
        isLinkActive = false,
        time = "",
        onClick = {}
      )
      ShareListItem(
        isLinkActive = true,
        time = "10:00",
        onClick = {}
      )
    }
  }
}
