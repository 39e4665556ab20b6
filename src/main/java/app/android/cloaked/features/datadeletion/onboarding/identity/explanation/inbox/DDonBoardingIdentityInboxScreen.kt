/*
 * Draws one data-deletion onboarding step with a toolbar, a header, a theme-dependent illustration
 * and a continue button pinned to the bottom. The entry composable gets a Hilt view model and
 * passes it to the content composable only as the actions interface. Because of that, previews can
 * drive the same content with a no-op fake. The toolbar's back icon and the system back press both
 * call the same onBackClicked handler.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.DDonBoardingToolbar
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.appTheme
import app.android.cloaked.features.design.themes.LocalUseDarkTheme
import app.android.cloaked.utils.ui.compose.BackPressHandler

@Composable
fun DDonBoardingIdentityInboxScreen() {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner. Recompositions
    // therefore reuse one view model, and its init-time analytics event is not repeated.
    val viewModel = hiltViewModel<DDonBoardingIdentityInboxScreenViewModel>()
    DDonBoardingIdentityInboxContent(viewModel)
}

@Composable
fun DDonBoardingIdentityInboxContent(actions: DDonBoardingIdentityInboxScreenActions) {

    // The button is a sibling of the Column inside the container and is positioned with align. It
    // overlays the bottom of the content instead of taking space in the column's flow.
    DDOnboardingScreenContainer {
        Column(modifier = Modifier.fillMaxSize()) {
            DDonBoardingToolbar(
                onNavigationIconClicked = { actions.onBackClicked() },
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                DDOnboardingHeader(
                    heading = stringResource(2131952631),
                    subtitle = stringResource(2131952632),
                )
                // This fixed gap sets how far below the header the illustration starts.
                Spacer(modifier = Modifier.height(100.dp))
                // The illustration follows the current light or dark theme
                val imageRes = if (LocalUseDarkTheme.current) 2131230965 else 2131230966
                // With fillMaxWidth, Crop scales the image to cover its bounds. TopCenter keeps
                // the top edge and horizontal centre visible, so any overflow is trimmed from the
                // bottom and sides.
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Crop,
                )
            }
        }
        PrimaryStyleButton(
            text = stringResource(2131952609),
            onClick = { actions.onContinueClicked() },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(24.dp),
        )
    }

    // The handler is always enabled, so a system back press on this screen goes to onBackClicked,
    // the same as the toolbar icon.
    BackPressHandler(enabled = true) { actions.onBackClicked() }
}

/**
 * Renders the content in the dark theme, which selects the dark illustration branch.
 */
@Preview
@Composable
private fun DDonBoardingIdentityInboxScreenPreviewDark() {
    val model = FakeDDonBoardingIdentityInboxScreenViewModel()
    appTheme(darkTheme = true) {
        DDonBoardingIdentityInboxContent(actions = model)
    }
}

/**
 * Light-theme counterpart, exercising the other illustration branch.
 */
@Preview
@Composable
private fun DDonBoardingIdentityInboxScreenPreviewLight() {
    val model = FakeDDonBoardingIdentityInboxScreenViewModel()
    appTheme(darkTheme = false) {
        DDonBoardingIdentityInboxContent(actions = model)
    }
}
