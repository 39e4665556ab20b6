/*
 * Holds one reusable composable lambda that draws the setup icon at 20 dp, tinted with the primary
 * disabled color and given no content description, so accessibility services skip it.
 */
package app.android.cloaked.features.settings.account.mfa.totp

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import icons.SetupIcons

internal object ComposableSingletonsMultiFactorTotpSetupScreenKt {
  public val lambda_1: @Composable () -> Unit = {
    Icon(SetupIcons.imageVector(), null, Modifier.size(20.dp), Colors.Primary.primaryDisabled)
  }
}
