/*
 * Exposes a composable lambda that draws the rounded back-arrow icon, using the back-button string
 * resource as its content description.
 */
package app.android.cloaked.features.wallet.spendinglimit

import androidx.compose.material.icons.Icons
import app.android.cloaked.R
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

public val ArrowBackIconPreview: @Composable () -> Unit = @Composable {
  Icon(Icons.Rounded.ArrowBackIosNew, stringResource(R.string.cd_back_button))
}
