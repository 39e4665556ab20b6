/*
 * Renders the intro step of data-deletion onboarding: a large title with one italic word, a
 * description, and a call-to-action button at the bottom. The button forwards to
 * DDOnboardingIntroViewModel.onBtnClicked, which logs the click and moves to the next onboarding
 * destination. Back presses do nothing here, and the screen-view analytics event is sent from
 * OnDestinationStarted through the view model's analyticsManager.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.dpToSp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun DDOnboardingIntroScreen() {
    // hiltViewModel keeps one instance per ViewModelStoreOwner across recompositions, so the view
    // model's init work runs once rather than on every recomposition.
    val viewModel: DDOnboardingIntroViewModel = hiltViewModel()
    DDOnboardingScreenContainer {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This spacer and the one below both have weight 1f, so they split the leftover height
            // equally; the title and description sit midway between the top padding and the
            // button.
            Spacer(Modifier.weight(1f))
            // Both title parts share this base style at 48 dp (via dpToSp), so the inline word
            // differs only by being italic.
            val titleStyle = TextStyles.overline.copy(fontSize = dpToSp(48))
            // fullText comes from resources while inlineText is a hard-coded literal, so both must
            // change together if the title wording changes.
            TextWithInlineTextStyle(
                fullText = stringResource(R.string.dd_onboarding_intro_title),
                inlineText = "with",
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimary(),
                cloakedColor = Colors.Primary.getPrimary(),
                textAlign = TextAlign.Start,
                inlineTextStyle = titleStyle.copy(fontStyle = FontStyle.Italic),
                fullTextStyle = titleStyle,
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.dd_onboarding_intro_description),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.bodyMedium,
            )
            Spacer(Modifier.weight(1f))
            CraydientButton(
                onClick = {
                    viewModel.onBtnClicked()
                },
                placeholder = stringResource(R.string.dd_onboarding_intro_cta),
            )
        }
    }
    // Back presses are swallowed on this screen
    BackPressHandler(enabled = true, onBackPressed = {})
    // Only the screen-view event is sent here; the button event is sent from the view model.
    OnDestinationStarted { // TODO check whether we care about backstacks here and what the right behaviour is..
        viewModel.analyticsManager.track(
            event = DataDeletionEvent.Onboarding.Intro.MainScreen,
        )
    }
}
