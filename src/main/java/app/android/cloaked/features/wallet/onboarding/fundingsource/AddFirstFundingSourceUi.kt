/*
 * Shows the screen for adding a first funding source, made of a stateless layout and a stateful
 * wrapper that connects it to a Hilt view model. The wrapper reads the list of funding source
 * types from the view model and sends the add, back and skip actions back to it. It also watches
 * the navigator for a result from the funding source creation screen. A created funding source
 * goes to the view model, and a result without one shows its message in a snackbar.
 */
package app.android.cloaked.features.wallet.onboarding.fundingsource

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.CloakedTheme
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.android.cloaked.features.wallet.fundingsource.AddFundingSourceSection
import app.android.cloaked.features.wallet.fundingsource.AvailableFundingSourceTypesDisclaimer
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceResult
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

/**
 * Stateless layout that sends every action out through its callbacks; passing a null onSkipClicked
 * removes the skip button from the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddFirstFundingSourceContent(
    availableFundingSourceTypes: List<FundingSourceType>,
    onAddFundingSourceClicked: (fundingSourceType: FundingSourceType) -> Unit,
    onBackClicked: () -> Unit,
    onSkipClicked: (() -> Unit)?,
) {
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        ) {
            // Arguments by position: the title, the navigation icon, its click handler, and the
            // slot for the trailing action.
            StyledCenterAlignedTopBar(
                stringResource(R.string.add_a_funding_source),
                Icons.AutoMirrored.Filled.ArrowBack,
                onBackClicked,
                {
                    // The skip action is only shown when a skip handler is provided
                    onSkipClicked?.let {
                        TextOnlyButton(
                            text = stringResource(R.string.skip),
                            onClick = it,
                        )
                    }
                },
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp),
            ) {
                AddFundingSourceSection(
                    availableFundingSourceTypes,
                    onAddFundingSourceClicked,
                    stringResource(R.string.wallet_add_first_funding_source_desc),
                )

                // The weighted spacer makes the inner column take all the remaining height, which
                // pushes the disclaimer below it to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
            }

            AvailableFundingSourceTypesDisclaimer()
        }
    }
}

/**
 * The preview passes a non-null skip handler, so it shows the onboarding version of the screen
 * with the skip button.
 */
@Preview
@Composable
private fun AddFirstFundingSourcePreview() {
    CloakedTheme {
        AddFirstFundingSourceContent(
            availableFundingSourceTypes =
                listOf(
                    FundingSourceType.Credit,
                    FundingSourceType.Debit,
                    FundingSourceType.ACH,
                ),
            onAddFundingSourceClicked = {},
            onBackClicked = {},
            onSkipClicked = {},
        )
    }
}

@Composable
fun AddFirstFundingSourceUi() {
    val viewModel = hiltViewModel<AddFirstFundingSourceViewModel>()
    // The collected list updates the screen whenever the view model emits new funding source
    // types, and collection pauses while the screen is below the started lifecycle state.
    val fundingSourceTypes by viewModel.fundingSourceTypes.collectAsStateWithLifecycle()
    val navigator = LocalNavigator.current
    val snackBarHost = remember { SnackbarHostState() }

    // Each creation result received while this destination is resumed is handled once: a non-null
    // funding source goes to the view model, otherwise the result's message is shown, and
    // showSnackbar suspends until the snackbar is dismissed.
    collectDestinationResumed(navigator.observeResult<CreateFundingSourceResult>("create_funding_source_result")) { result ->
        val fundingSource = result.fundingSource
        if (fundingSource != null) {
            viewModel.onFundingSourceCreated(fundingSource)
        } else {
            snackBarHost.showSnackbar(result.message)
        }
    }

    // The Box layers the snackbar host over the content, so messages appear above the screen
    // without changing its layout.
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        AddFirstFundingSourceContent(
            availableFundingSourceTypes = fundingSourceTypes,
            onAddFundingSourceClicked = viewModel::onAddFundingSourceClicked,
            onBackClicked = viewModel::onBackClicked,
            onSkipClicked =
                if (viewModel.isOnboardingFlowState) {
                    viewModel::onSkipClicked
                } else {
                    null
                },
        )

        StandardSnackbarHost(snackBarHost)
    }

    // The system back gesture calls the same view model handler as the top bar arrow, so both ways
    // of going back behave the same.
    BackHandler(onBack = viewModel::onBackClicked)
}
