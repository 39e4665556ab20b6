package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.DDonBoardingToolbar
import app.android.cloaked.features.datadeletion.common.GeneratedDataContainer
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Onboarding step that generates the user's first identity and shows its phone number and email,
 * each copyable; continue moves on to the identity's inbox explanation.
 */
@Composable
fun DDonBoardingIdentityGenerationScreen() {
    val viewModel = hiltViewModel<DDonBoardingIdentityGenerationScreenViewModel>()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    viewModel.errorEvents.collectDestinationResumed { error -> snackbarHostState.showSnackbar(error.toErrorMessage(context)) }
    Box(Modifier.fillMaxSize()) {
        DDonBoardingIdentityGenerationContent(viewModel, viewModel)
        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
internal fun DDonBoardingIdentityGenerationContent(
    actions: DDonBoardingIdentityGenerationActions,
    states: DDonBoardingIdentityGenerationStates,
) {
    val state by states.state.collectStateDestinationStarted()
    DDOnboardingScreenContainer {
        Column(modifier = Modifier.fillMaxSize()) {
            DDonBoardingToolbar(onNavigationIconClicked = actions::onClose)
            DDOnboardingHeader(heading = stringResource(R.string.dd_onboarding_identity_generation_headline))
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val info = state.generatedInfo
                if (state.isLoading || info == null) {
                    CircularProgressIndicator(color = Colors.Primary.getPrimary())
                } else {
                    IdentityThumbnail(thumbnail = info.thumbnailUiModel, modifier = Modifier.size(64.dp))
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = info.name, style = TextStyles.subtitle1, color = Colors.Primary.getPrimary())
                    Spacer(modifier = Modifier.height(16.dp))
                    GeneratedDataContainer(
                        icon = Icons.Rounded.Phone,
                        iconColor = Colors.Brand.brandNavy,
                        value = info.phoneIdentifier.value,
                        showVisibilityToggle = false,
                        onValueCopied = actions::onCopyPhoneInfo,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    GeneratedDataContainer(
                        icon = Icons.Rounded.Email,
                        iconColor = Colors.Brand.brandNavy,
                        value = info.emailIdentifier.value,
                        showVisibilityToggle = false,
                        onValueCopied = actions::onCopyEmailInfo,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            PrimaryStyleButton(
                text = stringResource(R.string.action_continue),
                onClick = actions::onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                enabled = !state.isLoading && state.generatedInfo != null,
            )
        }
    }
}
