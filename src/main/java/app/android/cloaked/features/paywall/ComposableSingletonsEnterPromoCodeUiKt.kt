/*
 * Holds one composable lambda that stacks two EnterPromoCodeUi instances in a Column with fixed
 * sample states, 24 dp apart. Both callbacks are empty, so typing or validating changes nothing.
 */
package app.android.cloaked.features.paywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$EnterPromoCodeUiKt` {
  val `lambda-1` = composableLambdaInstance(1102934730, false) @Composable {
    Column {
      EnterPromoCodeUi(
        onEditText = {},
        onValidate = {},
        state = PromoCodeUiState(
          promoCode = "PROMOCODE",
          loading = false
        )
      )
      Spacer(Modifier.height(24.dp))
      // The only difference from the first call is loading = true, which puts the in-progress
      // rendering right below the idle one.
      EnterPromoCodeUi(
        onEditText = {},
        onValidate = {},
        state = PromoCodeUiState(
          promoCode = "PROMOCODE2",
          loading = true
        )
      )
    }
  }
}
