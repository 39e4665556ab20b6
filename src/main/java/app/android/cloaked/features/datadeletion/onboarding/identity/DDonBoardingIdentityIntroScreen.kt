/*
 * Renders the intro screen for the identity step of data-deletion onboarding: a toolbar, a header,
 * an illustration and a get-started button inside a vertically scrolling column. The entry
 * composable gets the Hilt view model and passes it to the content composable only as the actions
 * interface. Because of that, the two previews can drive the same content with the fake. The
 * toolbar icon, the system back gesture and the button each call one of the actions' two methods.
 * Apart from the scroll position, the content keeps no state of its own.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.DDonBoardingToolbar
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.utils.ui.compose.BackPressHandler

@Composable
fun DDonBoardingIdentityIntroScreen() {
    // hiltViewModel returns the same instance across recompositions for its store owner, so the
    // view model's init-time screen event is tracked once per owner, not on every recomposition.
    val viewModel: DDonBoardingIdentityIntroScreenViewModel = hiltViewModel()

    DDonBoardingIdentityIntroContent(viewModel)
}

@Composable
fun DDonBoardingIdentityIntroContent(
    actions: DDonBoardingIdentityIntroScreenActions,
) {
    DDOnboardingScreenContainer {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
        ) {
            // The navigation icon and the system back handler at the bottom both call
            // onBackClicked, so both ways out of the screen behave the same.
            DDonBoardingToolbar(onNavigationIconClicked = actions::onBackClicked)

            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DDOnboardingHeader(
                    heading = stringResource(R.string.data_deletion_identity_gen_intro_title),
                    subtitle = stringResource(R.string.data_deletion_identity_gen_intro_subtitle),
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The two equal-weight spacers around the image split the leftover height evenly,
                // which centres the image between the header and the button. The fixed 12dp spacer
                // above them keeps a minimum gap when there is no leftover height.
                Spacer(modifier = Modifier.weight(1f))

                Image(
                    painter = painterResource(id = R.drawable.identity_generation_intro),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(300.dp),
                    alignment = Alignment.Center,
                )

                Spacer(modifier = Modifier.weight(1f))

                CraydientButton(
                    placeholder = stringResource(R.string.component_button_get_started),
                    onClick = actions::onGetStartedClicked,
                )
            }
        }
    }

    // This handler is always enabled, so system back never falls through to default handling while
    // this screen is shown.
    BackPressHandler(enabled = true, onBackPressed = actions::onBackClicked)
}

@Preview("DDonBoardingIdentityIntroScreen_Dark")
@Composable
fun DDonBoardingIdentityIntroScreenPreviewDark() {
    // The fake needs no Hilt, analytics or navigator, so the preview can render without an app
    // graph.
    val model = FakeDDonBoardingIdentityIntroScreenViewModel()

    CloakedTheme(
        darkTheme = true,
    ) {
        DDonBoardingIdentityIntroContent(model)
    }
}

@Preview(name = "DDonBoardingIdentityIntroScreen_Light")
@Composable
fun DDonBoardingIdentityIntroScreenPreviewLight() {
    val model = FakeDDonBoardingIdentityIntroScreenViewModel()

    CloakedTheme(
        darkTheme = false,
    ) {
        DDonBoardingIdentityIntroContent(model)
    }
}
