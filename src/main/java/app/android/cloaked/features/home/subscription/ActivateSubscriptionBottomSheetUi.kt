/*
 * Renders a bottom sheet with an activation title and description for the user's subscription. The
 * public composable gets its view model from Hilt, collects the platform state and passes the
 * value and the view model's click handler into a private stateless content composable, which the
 * preview also drives with fixed inputs. From the platform, the content picks one of three
 * endings: a full-width manage button, an extra line of text, or nothing extra.
 */
package app.android.cloaked.features.home.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.subscriptions.isManageable
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun ActivateSubscriptionBottomSheetUi() {
    // hiltViewModel scopes the view model to the current ViewModelStoreOwner, so its constructor,
    // including the analytics event, runs once per owner and not on every recomposition.
    val viewModel = hiltViewModel<ActivateSubscriptionViewModel>()
    // The platform is null until the profile flow emits, because the state starts at null, so the
    // sheet can first draw without the button or the extra text.
    val platform by viewModel.platformState.collectStateDestinationStarted()

    // Only the top corners are rounded because the sheet sits against the bottom edge of the
    // screen.
    Surface(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
        ActivateSubscriptionBottomSheetContent(
            platform = platform,
            onManageClick = viewModel::onManageSubscriptionClicked,
        )
    }
}

@Composable
private fun ActivateSubscriptionBottomSheetContent(
    platform: SubscriptionPlatform?,
    onManageClick: () -> Unit,
) {
    // navigationBarsPadding keeps the last spacer and button above the system navigation bar.
    Column(
        modifier =
            Modifier.padding(horizontal = 24.dp).navigationBarsPadding(),
    ) {
        BottomSheetDragHandle()
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.subscription_state_activate_title),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.labelSmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.subscription_state_activate_description),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.subtitle1,
        )
        // There is no else branch: when neither case matches, only the title, the description and
        // the closing spacer are drawn.
        when {
            // This case is checked first, so any platform that isManageable accepts gets the
            // button even if it would also pass the next test; the check is called on the nullable
            // value itself.
            platform.isManageable() -> {
                Spacer(modifier = Modifier.height(32.dp))
                PrimaryStyleButton(
                    text = stringResource(R.string.subscription_state_activate_android_button),
                    onClick = onManageClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Reached by known platforms that isManageable rejects, which get a text line and no
            // button; null and Unknown match neither case.
            platform != null && platform != SubscriptionPlatform.Unknown -> {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.subscription_state_activate_description_platform),
                    color = Colors.Primary.getPrimary(),
                    style = TextStyles.subtitle1,
                )
            }
        }
        // Bottom spacing that is kept in all three cases.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The preview uses GooglePlay, so it shows the button layout only if isManageable accepts that
 * platform.
 */
@Preview
@Composable
private fun ActivateSubscriptionBottomSheetContentPreview() {
    PreviewContainer {
        ActivateSubscriptionBottomSheetContent(
            platform = SubscriptionPlatform.GooglePlay,
            onManageClick = {},
        )
    }
}
