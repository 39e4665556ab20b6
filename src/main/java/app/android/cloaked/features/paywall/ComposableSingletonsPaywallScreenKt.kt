/*
 * Defines four composable lambdas that draw parts of the paywall from hard-coded data, with no
 * live subscription source behind them. The first lays out a header row: the paywall title above a
 * 128 by 20 dp rounded bar, with an 80 by 20 dp bar at the row's end, both filled with
 * Colors.Primary.shade(48). The other three each pass FakePaywallActions and a PaywallUiState to
 * PaywallContent. Those states cover a loaded list with a selection, a loading state and a
 * connectivity error. Each of the three also gets its own PromoCodeUiState with loading off.
 */
package app.android.cloaked.features.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.subscriptions.SubscriptionPeriod

internal object `ComposableSingletons$PaywallScreenKt` {
  val `lambda-1` = composableLambdaInstance(877369855, false) @Composable {
    Row(
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) gives this column all the width left after the fixed 80 dp box, so that box
      // sits against the row's end. CenterVertically on the row keeps the box level with the
      // middle of the title-and-bar column.
      Column(Modifier.weight(1f)) {
        Text(
          text = stringResource(R.string.title_paywall),
          style = TextStyles.subtitle1
        )
        Spacer(Modifier.height(4.dp))
        // A 100 dp corner radius on a 20 dp tall box is clamped to half the height, 10 dp, so both
        // ends come out fully round. The same holds for the box below.
        Box(
          modifier = Modifier
            .size(
              width = 128.dp,
              height = 20.dp
            )
            .background(
              color = Colors.Primary.shade(48),
              shape = RoundedCornerShape(100.dp)
            )
        )
      }
      Box(
        modifier = Modifier
          .size(
            width = 80.dp,
            height = 20.dp
          )
          .background(
            color = Colors.Primary.shade(48),
            shape = RoundedCornerShape(100.dp)
          )
      )
    }
  }

  val `lambda-2` = composableLambdaInstance(-916254441, false) @Composable {
    // In the loaded case, selectedPackage "a" matches the first model's packageIdentifier, so the
    // annual package is the chosen one. The monthly package beside it has a discount of 0 against
    // the annual package's 20.
    PaywallContent(
      paywallActions = FakePaywallActions(),
      state = PaywallUiState(
        packages = listOf(
          SubscriptionPackageUiModel(
            packageIdentifier = "a",
            description = R.string.legend_saving_20_percent,
            freeTrialDays = 14,
            discountPercentage = 20,
            price = "$99.99",
            period = SubscriptionPeriod.Annually,
            periodDays = 365
          ),
          SubscriptionPackageUiModel(
            packageIdentifier = "b",
            description = R.string.update_label_future,
            freeTrialDays = 14,
            discountPercentage = 0,
            price = "$10.00",
            period = SubscriptionPeriod.Monthly,
            periodDays = 30
          )
        ),
        loadingPackages = false,
        error = null,
        selectedPackage = "a"
      ),
      promoCodeUiState = PromoCodeUiState(
        promoCode = "PROMOCODE",
        loading = false
      )
    )
  }

  val `lambda-3` = composableLambdaInstance(1389620947, false) @Composable {
    // In the loading case, loadingPackages is true while packages is empty and no package is
    // selected.
    PaywallContent(
      paywallActions = FakePaywallActions(),
      state = PaywallUiState(
        packages = emptyList(),
        loadingPackages = true,
        error = null,
        selectedPackage = null
      ),
      promoCodeUiState = PromoCodeUiState(
        promoCode = "PROMOCODE2",
        loading = false
      )
    )
  }

  val `lambda-4` = composableLambdaInstance(-2079881849, false) @Composable {
    // In the error case, loading has finished but packages stays empty and error holds
    // ConnectivityError. This is the only one of the three states with a non-null error.
    PaywallContent(
      paywallActions = FakePaywallActions(),
      state = PaywallUiState(
        packages = emptyList(),
        loadingPackages = false,
        error = ConnectivityError,
        selectedPackage = null
      ),
      promoCodeUiState = PromoCodeUiState(
        promoCode = "PROMOCODE3",
        loading = false
      )
    )
  }
}
