/*
 * Renders the data-deletion onboarding setup list: one tappable row for each entry in the view
 * model's list, then a bottom action and a footer gap. A row tap sends its planId through a when:
 * it logs the matching analytics event, then navigates to that entry's flow. The bottom action
 * depends on completion. While any row is unfinished, a "do it later" text button goes either home
 * or to the other-platforms info screen, depending on a one-time-action flag. Otherwise a continue
 * button goes straight to that info screen.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.SetupProtectionItem
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingBreachesFlowDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingIdentityIntroDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingOtherPlatformsInfoDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingPasswordsFlowDestination
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.Destination
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.PreviewWrapper
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DDOnboardingSetupIntroScreen() {
    // Besides the state, the click handlers below reach into this view model directly for its
    // analytics manager, navigator and one-time-action preferences.
    val viewModel: DDOnboardingSetupIntroViewModel = hiltViewModel()

    // uiState is a list of row states; the delegated read lets this screen recompose when the
    // collected list changes.
    val uiState by viewModel.uiState.collectStateDestinationStarted()

    DDOnboardingScreenContainer {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DDOnboardingHeader(
                heading = stringResource(R.string.title_deleting_clones),
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Rows appear in list order, each followed by an 8 dp gap, so the last row also gets a
            // trailing gap before the weighted spacer.
            uiState.forEach { state ->
                SetupProtectionItem(
                    onClick = {
                        when (state.planId) {
                            2 -> {
                                viewModel.analyticsManager.track(DataDeletionEvent.Onboarding.Intro.SetupIntroScreen.Setup1Clicked)
                                viewModel.navigator.navigate(DDOnboardingIdentityIntroDestination)
                            }

                            3 -> {
                                viewModel.analyticsManager.track(DataDeletionEvent.Onboarding.Intro.SetupIntroScreen.Setup2Clicked)
                                viewModel.navigator.navigate(DDOnboardingBreachesFlowDestination)
                            }

                            4 -> {
                                viewModel.analyticsManager.track(DataDeletionEvent.Onboarding.Intro.SetupIntroScreen.Setup3Clicked)
                                viewModel.navigator.navigate(DDOnboardingPasswordsFlowDestination)
                            }
                        }
                    },
                    label = stringResource(state.label),
                    isCompleted = state.isCompleted,
                    count = state.minutesToComplete,
                    background = state.cornerImage,
                )

                Spacer(modifier = Modifier.height(8.dp))
            }

            // This weighted spacer takes all leftover column height, which pushes the bottom
            // button and footer to the screen's bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // One unfinished row is enough: [done, not done] shows "do it later". An empty list
            // makes any() false, so it shows the continue button.
            if (uiState.any { it.isCompleted.not() }) {
                TextOnlyButton(
                    text = stringResource(R.string.button_do_it_later),
                    textStyle = TextStyles.captionLarge,
                    onClick = {
                        viewModel.analyticsManager.track(DataDeletionEvent.Onboarding.Intro.SetupIntroScreen.DoItLaterClicked)
                        if (viewModel.oneTimeActionPreferences.isActionDismissed) {
                            viewModel.navigator.navigate(Destination.RelaunchOnHomeScreen)
                        } else {
                            viewModel.navigator.navigate(DDOnboardingOtherPlatformsInfoDestination)
                        }
                    },
                )
            } else {
                // Reached when every row is completed or the list is empty; it always continues to
                // the other-platforms info screen.
                CraydientButton(
                    onClick = { viewModel.navigator.navigate(DDOnboardingOtherPlatformsInfoDestination) },
                    placeholder = stringResource(R.string.button_continue),
                    modifier = Modifier.fillMaxWidth(),
                    trailingIcon = Icons.AutoMirrored.Filled.ArrowForward,
                )
            }

            TabBarFooter()
        }
    }

    // The screen-view event is logged from this block, kept outside the drawn content.
    OnDestinationStarted {
        viewModel.analyticsManager.track(DataDeletionEvent.Onboarding.Intro.SetupIntroScreen)
    }
}

@Preview
@Composable
private fun DDOnboardingSetupIntroScreenPreview() {
    // The preview renders the real screen, so it still obtains its view model through
    // hiltViewModel.
    PreviewWrapper {
        DDOnboardingSetupIntroScreen()
    }
}

/**
 * The setup list's closing gap: clears the system navigation bar, plus 16 dp.
 */
@Composable
private fun TabBarFooter() {
    Spacer(modifier = Modifier.navigationBarsPadding().height(16.dp))
}
