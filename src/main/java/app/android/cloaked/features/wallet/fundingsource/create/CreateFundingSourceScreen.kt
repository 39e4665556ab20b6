/*
 * Draws the screen for adding a funding source, with a top bar holding a close button above a body
 * that fills the rest of the height. The body comes from the funding source type that the Hilt
 * view model reads from the navigation arguments. Closing goes through the view model, which pops
 * the back stack. The screen keeps no state of its own.
 */
package app.android.cloaked.features.wallet.fundingsource.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.wallet.fundingsource.create.plaid.CreatePlaidFundingSourceUi
import app.android.cloaked.features.wallet.fundingsource.create.stripe.CreateStripeFundingSourceScreen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateFundingSourceUi() {
    // hiltViewModel() scopes the view model to the current navigation entry, so its saved-state
    // handle holds this destination's arguments.
    val createFundingSourceViewModel: CreateFundingSourceViewModel = hiltViewModel()

    Surface {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The close icon calls onCloseClicked, which leaves this screen by popping the back
            // stack.
            StyledCenterAlignedTopBar(
                title = stringResource(R.string.wallet_create_funding_source),
                navigationIcon = Icons.Filled.Close,
                onNavigationClick = createFundingSourceViewModel::onCloseClicked
            )

            // weight(1f) gives the body all the height left under the top bar in the full-size
            // column.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.weight(1f)
            ) {
                // A bank account (ACH) is linked through Plaid, whose link token is fetched for
                // ACH; credit and debit cards are entered in the Stripe flow.
                when (createFundingSourceViewModel.fundingSourceType) {
                    FundingSourceType.ACH -> CreatePlaidFundingSourceUi()
                    FundingSourceType.Credit,
                    FundingSourceType.Debit -> CreateStripeFundingSourceScreen()
                }
            }
        }
    }
}
