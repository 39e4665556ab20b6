/*
 * Shows a full-screen prompt offering to download the recovery key. The layout is stateless and
 * only receives two click callbacks. RecoveryKeySubscriptionPromptUi binds those callbacks to the
 * Hilt view model, which does the navigation. The preview passes no-op lambdas so the layout
 * renders without a view model. Vertically, a tinted illustration band fills most of the free
 * height, followed by the title and message, with the two buttons pinned near the bottom.
 */
package app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.colorForTheme

@Composable
fun RecoveryKeySubscriptionPromptContent(onDownloadClicked: () -> Unit, onCancelClicked: () -> Unit) {
    // navigationBarsPadding on the outer column keeps the bottom buttons above the system
    // navigation bar, while the top band can still draw under the status bar.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // Height left after the fixed-size children is split by weight between this band (1f) and
        // the later spacer (0.2f), so the band gets 5/6 of it; with 600dp free, the band gets
        // 500dp and the spacer 100dp. The background is applied before statusBarsPadding, so the
        // tint also covers the status-bar area while the icon is centred below it.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = colorForTheme(
                        Colors.Brand.CaribbeanGreen.shade50,
                        Colors.Brand.CaribbeanGreen.shade50Dark,
                        false
                    )
                )
                .statusBarsPadding()
        ) {
            // The circle is 140dp across; the padding comes after clip and background, so it
            // insets only the image, leaving a 140 − 2×32 = 76dp square for the drawable inside
            // the tinted circle.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(140.dp)
                    .clip(CircleShape)
                    .background(Colors.Brand.CaribbeanGreen.shade100)
                    .padding(32.dp)
            ) {
                // A null contentDescription marks the key art as decorative, so accessibility
                // services skip it and read only the texts below.
                Image(
                    painter = painterResource(id = R.drawable.download_confirm_key),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(24.dp)
        ) {
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
            Text(
                text = stringResource(R.string.download_recovery_key_subscription_prompt_title),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.displayMedium
            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            Text(
                text = stringResource(R.string.download_recovery_key_subscription_prompt_message),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.subtitle2
            )
        }

        // This weighted gap is the 0.2 share of the free height, and it is what pushes the buttons
        // toward the bottom edge on tall screens.
        Spacer(
            modifier = Modifier
                .weight(0.2f)
        )
        PrimaryStyleButton(
            text = stringResource(R.string.download_recovery_key_subscription_prompt_download_key),
            onClick = onDownloadClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        )
        Spacer(
            modifier = Modifier
                .height(12.dp)
        )
        SecondaryStackedButton(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.download_recovery_key_subscription_prompt_cancel),
            onClick = onCancelClicked
        )
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
    }
}

@Composable
fun RecoveryKeySubscriptionPromptUi() {
    // hiltViewModel returns the same instance across recompositions for the current owner, so the
    // view model's init analytics runs once per instance, not on every recomposition.
    val prompt = hiltViewModel<RecoveryKeySubscriptionPromptViewModel>()

    Surface {
        RecoveryKeySubscriptionPromptContent(
            onDownloadClicked = prompt::onDownloadRecoveryKeyClicked,
            onCancelClicked = prompt::onCancelClicked
        )
    }
}

@Composable
@Preview
fun RecoveryKeySubscriptionPromptPreview() {
    // The preview wraps the layout in the app theme and uses empty callbacks, so no navigation or
    // analytics is needed to render it.
    cloakedTheme {
        RecoveryKeySubscriptionPromptContent(onDownloadClicked = { },
            onCancelClicked = { })
    }
}
