/*
 * Shows the first step of data-removal onboarding. The screen gets its view model from Hilt, reads
 * its UI state as Compose state, and lays out a header, a setup item already marked complete, an
 * optional scan-progress panel and a bottom button. Button clicks and screen appearance go to the
 * view model. Back presses go to an empty handler.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.DataRemovalActionInProgressStateView
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.SetupProtectionItem
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DDOnboardingRemovalIntroScreen() {
    val viewModel: DDOnboardingRemovalIntroViewModel = hiltViewModel()
    // Delegating through `by` reads the State's value, so each new value recomposes this screen.
    val uiState by viewModel.uiState.collectStateDestinationStarted()

    DDOnboardingScreenContainer {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            DDOnboardingHeader(
                heading = stringResource(2131952664),
                subtitle = stringResource(2131952665)
            )

            Spacer(modifier = Modifier.height(32.dp))

            // This item is fixed and does not depend on uiState: it is always completed, its count
            // is always 5 and tapping it does nothing.
            SetupProtectionItem(
                onClick = {},
                label = stringResource(2131952646),
                isCompleted = true,
                count = 5,
                background = R.drawable.icon_browser_2,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Copying uiState into a local val allows the smart cast to Progress. Every other
            // state renders nothing, so the button moves up by the panel's height.
            when (val state = uiState) {
                is DataDeletionBannerUiState.Progress -> {
                    DataRemovalActionInProgressStateView(
                        modifier = Modifier.padding(16.dp),
                        statusLabel = stringResource(2131952570),
                        message = stringResource(2131952874),
                        statusColor = state.alertColor,
                        primaryText = state.sitesScanningCount.toString(),
                        secondaryText = state.nextScanText,
                        primarySubText = stringResource(2131952571),
                        secondarySubText = stringResource(2131952576),
                        primaryCount = state.statusColor,
                        secondaryCount = DataDeletionBannerUiState.Progress.primaryColor(),
                    )
                }

                else -> {}
            }

            // The weighted spacer takes up all leftover column height, which pins the button to
            // the bottom.
            Spacer(modifier = Modifier.weight(1f))

            CraydientButton(
                onClick = viewModel::onBtnClicked,
                placeholder = stringResource(2131952663),
            )
        }
    }

    // The handler is enabled but its body is empty, so a back press here starts no action of its
    // own.
    BackPressHandler(enabled = true) { }

    // onScreenAppeared runs from this callback instead of the composable body, where it would run
    // again on each recomposition.
    OnDestinationStarted {
        viewModel.onScreenAppeared()
    }
}

@Preview
@Composable
fun DDOnboardingRemovalIntroScreenPreview() {
    // Renders the whole screen in both light and dark theme.
    InLightAndDarkTheme {
        DDOnboardingRemovalIntroScreen()
    }
}
