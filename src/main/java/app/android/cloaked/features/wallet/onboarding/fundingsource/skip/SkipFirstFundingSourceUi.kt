/*
 * Renders the bottom sheet shown when the user skips adding a first funding source. It takes the
 * navigator from the composition local instead of a ViewModel, so its two buttons act on
 * navigation directly. The primary button pops the sheet to return to adding a source. The
 * secondary button moves forward to the default spending limit step.
 */
package app.android.cloaked.features.wallet.onboarding.fundingsource.skip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.LocalNavigator

/**
 * Asked when the first funding source is skipped during card onboarding: going back to add one,
 * or going on to the default spending limit without it.
 */
@Composable
fun SkipFirstFundingSourceUi() {
    // Read from the composition, so the sheet needs no ViewModel and holds no state of its own.
    val navigator = LocalNavigator.current

    Surface {
        // navigationBarsPadding keeps the lower button clear of the system navigation bar, and the
        // 24dp horizontal padding lines up both buttons.
        Column(modifier = Modifier.navigationBarsPadding().padding(horizontal = 24.dp)) {
            BottomSheetDragHandle()
            Spacer(modifier = Modifier.height(16.dp))
            // Going back pops only the sheet, returning the user to the add-funding-source screen
            // beneath it.
            PrimaryStyleButton(
                text = stringResource(R.string.add_a_funding_source),
                onClick = { navigator.navigateBack(null) },
                modifier = Modifier.fillMaxWidth(),
            )
            // Navigates forward to the spending limit step, passing false as that destination's
            // argument.
            SecondaryStackedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.skip_for_now),
                onClick = {
                    navigator.navigate(WalletDestination.CardsOnboardingDefaultSpendingLimit(false))
                },
            )
            // This bottom gap matches the 16dp gap under the drag handle.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
