/*
 * Draws the end-of-onboarding screen as one centered column. From top to bottom it shows a
 * success-colored circle with a tick, a title, a message and a full-width button. Its only input
 * is onFinish, which is passed straight to the button. No state is held here, so the caller
 * decides what finishing does. A light-and-dark preview renders it through a singleton lambda
 * whose onFinish is empty.
 */
package app.android.cloaked.features.settings.onboarding.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun AppOnBoardingCompletionScreen(
    onFinish: () -> Unit
) {
    // Padding is applied in order: the background fills the whole width first. Then
    // systemBarsPadding keeps content clear of the status and navigation bars, and the 24 dp inset
    // is added inside that. Moving background after the padding would leave the padded area
    // unfilled.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Colors.Surface.surface, shape = RectangleShape)
            .systemBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 105 dp circle acts as the badge behind the tick image.
        Box(
            modifier = Modifier
                .size(105.dp)
                .background(
                    color = Colors.Success.success,
                    shape = CircleShape
                )
        ) {
            // The 76 by 61 dp tick is centered in the 105 dp circle, which leaves about 14.5 dp on
            // each side and 22 dp above and below. FillBounds stretches the drawable to exactly
            // that size, even if this changes its aspect ratio.
            Image(
                modifier = Modifier
                    .size(width = 76.dp, height = 61.dp)
                    .align(Alignment.Center),
                painter = painterResource(R.drawable.ic_tick),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }

        // The spacers are 32, 16 and 48 dp. They separate the badge from the title, the title from
        // the message, and the message from the button.
        Spacer(Modifier.height(32.dp))

        Text(
            text = stringResource(R.string.onboarding_completion_title),
            color = Colors.Primary.primary,
            textAlign = TextAlign.Center,
            style = TextStyles.headlineMedium
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.onboarding_completion_message),
            color = Colors.Primary.primaryDisabled,
            textAlign = TextAlign.Center,
            style = TextStyles.subtitle1
        )

        Spacer(Modifier.height(48.dp))

        // onFinish is not wrapped, so each tap calls it directly.
        PrimaryStyleButton(
            text = stringResource(R.string.onboarding_completion_button),
            onClick = onFinish,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Wraps the singleton preview lambda so the screen is rendered in both themes.
 */
@Preview
@Composable
private fun PreviewAppOnBoardingCompletionScreen() {
    InLightAndDarkTheme(ComposableSingletonsAppOnBoardingCompletionScreenKt.previewContent)
}
