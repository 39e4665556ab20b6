package app.android.cloaked.features.wallet.spendinglimit

import androidx.compose.material.icons.Icons
import app.android.cloaked.R
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

/**
 * Supplies the back arrow with a localized content description so screen readers announce it.
 */
public val ArrowBackIconPreview: @Composable () -> Unit = @Composable {
  Icon(Icons.Rounded.ArrowBackIosNew, stringResource(R.string.cd_back_button))
}

@Composable
@Preview
fun DigitsInputGridPreview() {
  // The grid is given three no-op lambdas, so the preview renders only the layout and taps do
  // nothing.
  DigitsInputGrid(
    {},
    {},
    {},
  )
}
