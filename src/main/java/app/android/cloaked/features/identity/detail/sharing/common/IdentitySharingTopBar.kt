/*
 * Draws a one-line Material 3 top app bar for the identity sharing screens, with an optional
 * leading icon button that passes taps to the caller. The title is cut with an ellipsis instead of
 * wrapping. The bar takes its colours from the app theme and switches its container to the primary
 * colour once content scrolls beneath it.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdentitySharingTopBar(
  title: String,
  onBackClicked: () -> Unit,
  showBackButton: Boolean = true,
  icon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
) {
  TopAppBar(
    title = {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // With softWrap off and maxLines at 1, a long title ends in an ellipsis, so the bar's
        // height never grows.
        Text(
          text = title,
          style = TextStyles.captionLarge,
          overflow = TextOverflow.Ellipsis,
          softWrap = false,
          maxLines = 1,
        )
      }
    },
    navigationIcon = {
      if (showBackButton) {
        // When showBackButton is false, the navigation slot stays empty and there is no tap
        // target. The icon has a null contentDescription, so accessibility services get no label
        // for this button.
        IconButton(onClick = onBackClicked) {
          Icon(
            imageVector = icon,
            contentDescription = null,
          )
        }
      }
    },
    actions = {},
    colors = TopAppBarDefaults.topAppBarColors(
      containerColor = Colors.Surface.getSurface(),
      scrolledContainerColor = Colors.Primary.getPrimary(),
      navigationIconContentColor = Colors.Primary.getPrimary(),
      titleContentColor = Color.Unspecified,
    ),
  )
}

@Composable
private fun PreviewIdentitySharingTopBar() {
  // Shows the bar in both light and dark themes, with an empty title and a back action that does
  // nothing.
  InLightAndDarkTheme {
    IdentitySharingTopBar(
      title = "",
      onBackClicked = {},
    )
  }
}
