/*
 * Shows a bottom sheet that lets the user pick how long an identity share stays valid. A subheader
 * sits above a scrolling list built from a fixed set of durations. Each row's label comes from
 * that duration's string resource. Tapping a row passes the duration to onExpiryChanged and then
 * calls onClose, so the caller gets the choice before it handles closing. A preview renders the
 * screen with no-op callbacks.
 */
package app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.expiry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.sharing.common.IdentityShareComponents
import app.android.cloaked.features.identity.detail.sharing.detail.IdentitySharingExpiryDuration
import app.android.cloaked.features.identity.detail.sharing.detail.getDurationLabelRes
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * Rows appear in this order from top to bottom, and only durations listed here are offered in the
 * sheet.
 */
private val durations = listOf(
  IdentitySharingExpiryDuration.ONE_TIME_VIEW,
  IdentitySharingExpiryDuration.ONE_HOUR,
  IdentitySharingExpiryDuration.ONE_DAY,
  IdentitySharingExpiryDuration.ONE_WEEK,
  IdentitySharingExpiryDuration.MONTH
)

@Composable
fun IdentitySharingExpiryScreen(
  onExpiryChanged: (IdentitySharingExpiryDuration) -> Unit,
  onClose: () -> Unit
) {
  // navigationBarsPadding comes after the regular padding, so the content is also inset above the
  // system navigation bar.
  Column(
    modifier = Modifier
      .fillMaxWidth(1f)
      .background(Colors.Surface.surface)
      .padding(horizontal = 24.dp, vertical = 8.dp)
      .navigationBarsPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(id = R.string.identity_sharing_expiry_subheader),
      modifier = Modifier.fillMaxWidth(1f),
      color = Colors.Primary.primary,
      style = TextStyles.labelSmall
    )

    Spacer(modifier = Modifier.height(16.dp))

    LazyColumn {
      // onExpiryChanged runs before onClose, so the selection is delivered even if closing tears
      // the sheet down.
      items(durations) { duration ->
        IdentityShareComponents(
          text = stringResource(id = duration.getDurationLabelRes()),
          onClick = {
            onExpiryChanged.invoke(duration)
            onClose.invoke()
          }
        )
      }
    }
  }
}

@Composable
fun PreviewIdentitySharingExpiryScreen() {
  InLightAndDarkTheme {
    // The empty callbacks mean taps do nothing in the preview.
    IdentitySharingExpiryScreen(
      onExpiryChanged = {},
      onClose = {}
    )
  }
}
