/*
 * Renders an onboarding screen that explains what a cloak identity can be used for. The screen has
 * a toolbar, a scrollable header above a grid of six usage tiles, and two buttons fixed at the
 * bottom. The public entry point gets a Hilt view model and passes it, as the actions interface,
 * to a stateless content composable. Every user event (toolbar navigation, system back, continue,
 * do it later) goes to one method on that actions object, and the screen keeps no state of its own
 * apart from the scroll position.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.explanation.usage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.DDOnboardingGridItem
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.DDonBoardingToolbar
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun DDonBoardingIdentityUsageScreen() {
    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so the same view model
    // is returned across recompositions rather than recreated.
    val viewModel = hiltViewModel<DDOnboardingIdentityUsageScreenViewModel>()
    DDonBoardingIdentityUsageContent(viewModel)
}

/**
 * Depends only on the actions interface, not on the view model class, so the previews below can
 * pass a fake and never touch Hilt.
 */
@Composable
internal fun DDonBoardingIdentityUsageContent(
    actions: DDonBoardingIdentityUsageScreenActions
) {
    DDOnboardingScreenContainer {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            DDonBoardingToolbar(
                onNavigationIconClicked = { actions.onClose() },
            )
            // weight(1f) gives this column whatever height is left after the toolbar and the
            // bottom buttons, so the buttons stay pinned and only the header and grid scroll; the
            // padding sits outside verticalScroll, so the 24dp side margins stay fixed.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 24.dp, vertical = 8.dp)
                    .verticalScroll(rememberScrollState()),

                ) {
                DDOnboardingHeader(
                    heading = stringResource(id = R.string.title_why_to_use_a_cloak),
                    subtitle = stringResource(
                        id = R.string.subtitle_why_to_use_a_cloak
                    ),
                )
                Spacer(modifier = Modifier.height(34.dp))
                DisplayCloakUsageList()
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Only the primary button gets the 24dp side padding; the secondary button below fills
            // the full width without it.
            val actionableModifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
            CraydientButton(
                onClick = { actions.onContinueSetup() },
                placeholder = stringResource(id = R.string.button_continue_setup_cloak),
                modifier = actionableModifier
            )
            Spacer(modifier = Modifier.height(16.dp))
            SecondaryStackedButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.button_do_it_more_later),
                onClick = { actions.onDoItLater() },
            )

        }
    }
    // System back calls onClose, the same action as the toolbar icon, so both ways out of the
    // screen behave the same.
    BackPressHandler(enabled = true) {
        actions.onClose()
    }
}

/**
 * Lays out six tiles as three rows of two, separated by 8dp spacers; both tiles in a row take
 * weight(1f), so on a 360dp-wide screen (312dp after the 48dp of side padding) each tile is (312 -
 * 8) / 2 = 152dp wide.
 */
@Composable
private fun DisplayCloakUsageList(
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        DDOnboardingGridItem(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.display_text_signup),
            icon = R.drawable.ic_identity_usage_signup,
        )
        Spacer(modifier = Modifier.size(8.dp))
        DDOnboardingGridItem(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.display_text_recovery),
            icon = R.drawable.ic_identity_usage_recovery,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        DDOnboardingGridItem(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.display_text_support),
            icon = R.drawable.ic_identity_usage_support,
        )
        Spacer(modifier = Modifier.size(8.dp))
        DDOnboardingGridItem(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.display_text_contact_info),
            icon = R.drawable.ic_identity_usage_contact_info,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        DDOnboardingGridItem(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.display_text_promotion),
            icon = R.drawable.ic_identity_usage_promotion,
        )
        Spacer(modifier = Modifier.size(8.dp))
        DDOnboardingGridItem(
            modifier = Modifier.weight(1f),
            title = stringResource(R.string.display_text_survey),
            icon = R.drawable.ic_identity_usage_survey,
        )
    }
}

/**
 * Renders the full content with the fake actions under the dark theme; the next preview does the
 * same under the light theme.
 */
@Preview(showBackground = true)
@Composable
private fun DDonBoardingIdentityUsageScreenPreviewDark() {
    val model = FakeDDOnboardingIdentityUsageScreenViewModel()
    cloakedTheme(darkTheme = true) {
        DDonBoardingIdentityUsageContent(model)
    }
}

@Preview(showBackground = true)
@Composable
private fun DDonBoardingIdentityUsageScreenPreviewLight() {
    val model = FakeDDOnboardingIdentityUsageScreenViewModel()
    cloakedTheme(darkTheme = false) {
        DDonBoardingIdentityUsageContent(model)
    }
}

/**
 * Shows the tile grid by itself inside InLightAndDarkTheme, without the header or buttons.
 */
@Preview
@Composable
private fun DisplayCloakUsageListPreview() {
    InLightAndDarkTheme {
        DisplayCloakUsageList()
    }
}
