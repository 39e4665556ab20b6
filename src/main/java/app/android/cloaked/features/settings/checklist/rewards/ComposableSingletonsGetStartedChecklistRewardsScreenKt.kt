/*
 * Holds composable lambdas as static fields so callers reuse one instance each: an icon and a
 * preview of the rewards content.
 */
package app.android.cloaked.features.settings.checklist.rewards

import X.v_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.android.cloaked.features.design.themes.Colors

object ComposableSingletonsGetStartedChecklistRewardsScreenKt {
  /**
   * The tint comes from the disabled primary color instead of the icon's default tint.
   */
  @JvmField
  public val iconContent: @Composable () -> Unit = {
      val red: Color = Colors.Primary.primaryDisabled
      Icon(
          imageVector = v_2.a(),
          contentDescription = stringResource(2131953058),
          tint = red,
      )
  }

  /**
   * The promo code is fixed and both callbacks are empty, so back and claim taps do nothing in the
   * preview.
   */
  @JvmField
  public val rewardsContentPreview: @Composable () -> Unit = {
      GetStartedChecklistRewardsContent(
          promoCode = "8WGVVFAEZVJ7",
          onBackClicked = {},
          onClaimRewardsClicked = {},
      )
  }
}
