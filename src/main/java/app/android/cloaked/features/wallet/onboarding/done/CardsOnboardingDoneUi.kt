/*
 * Shows the closing screen of the card onboarding flow, with a card animation, a centered title, a
 * description and a finish button held at the bottom. CardsOnboardingDoneContent only lays this
 * out and takes the finish action as a parameter. CardsOnboardingDoneUi connects that action to
 * the navigator from LocalNavigator, and the preview passes a no-op action inside cloakedTheme.
 */
package app.android.cloaked.features.wallet.onboarding.done

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.wallet.kyc.intro.CardsIntroductionCardAnimation
import app.android.cloaked.navigation.LocalNavigator

/**
 * Holds no state of its own, so the same layout serves the navigated screen and the preview; the
 * caller decides what finishing does.
 */
@Composable
fun CardsOnboardingDoneContent(
    onFinishClicked: () -> Unit
) {
    Surface {
        // systemBarsPadding keeps every child, including the bottom button, clear of the status
        // and navigation bars.
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Because size follows fillMaxWidth, its 360dp width is clamped to the filled width
            // (capped at 500dp), so only the 360dp height takes effect; on a 400dp-wide screen the
            // box is 400 by 360, below 24dp of top padding.
            CardsIntroductionCardAnimation(
                modifier = Modifier
                    .widthIn(max = 500.dp)
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .size(360.dp),
                flipped = false,
                disappearing = false
            )
            Text(
                text = stringResource(R.string.card_onboarding_done_card_title),
                modifier = Modifier.padding(horizontal = 32.dp),
                textAlign = TextAlign.Center,
                style = TextStyles.displayMedium
            )
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(R.string.card_onboading_done_card_description),
                modifier = Modifier.padding(horizontal = 32.dp),
                style = TextStyles.subtitle1,
                color = Colors.Primary.primaryDisabled
            )
            // Pushes the finish button to the bottom of the column
            Spacer(modifier = Modifier.weight(1f))
            PrimaryStyleButton(
                text = stringResource(R.string.card_onboading_done_finish_button),
                onClick = onFinishClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )
            // Keeps the button 16dp above the bottom inset.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun CardsOnboardingDoneUi() {
    val navigator = LocalNavigator.current
    // Finishing leaves this screen by calling navigateBack with null.
    CardsOnboardingDoneContent(onFinishClicked = { navigator.navigateBack(null) })
}

@Preview
@Composable
fun CardsOnboardingDonePreview() {
    // The no-op action lets the layout render without any navigator being provided.
    cloakedTheme {
        CardsOnboardingDoneContent(
            onFinishClicked = {}
        )
    }
}
