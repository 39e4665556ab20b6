/*
 * Shows a referral banner on the home screen while the view model's banner flag is true. The flag
 * is collected as Compose state, and refer and dismiss taps go back to the Hilt-provided view
 * model. The preview hides its banner through local state instead.
 */
package app.android.cloaked.features.home.referfriendsbanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.home.components.ReferFriendsBanner
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun ReferFriendsSection() {
    val viewModel: ReferFriendsBannerViewModel = hiltViewModel()
    // The view model exposes the visibility flow lazily
    val isActive by viewModel.showBanner.collectStateDestinationStarted()

    // Changes to the collected flag make the banner animate in or out rather than appear abruptly.
    AnimatedVisibility(isActive) {
        Column(modifier = Modifier.fillMaxWidth(1f)) {
            // The spacer sits inside the animated block, so its 24 dp gap disappears with the
            // banner and leaves no blank space.
            Spacer(modifier = Modifier.height(24.dp))
            ReferFriendsBanner(
                title = stringResource(R.string.referral_home_title),
                description = stringResource(R.string.referral_home_description),
                onReferClick = viewModel::onReferFriendsClicked,
                onDismiss = viewModel::onReferFriendsBannerDismissed,
            ) {
            }
        }
    }
}

@Preview
@Composable
private fun ReferFriendsBannerPreview() {
    // Local state lets the preview's dismiss action hide the banner without a view model.
    val isVisible = remember { mutableStateOf(true) }

    AnimatedVisibility(isVisible.value) {
        ReferFriendsBanner(
            title = stringResource(R.string.referral_home_title),
            description = stringResource(R.string.referral_home_description),
            onReferClick = { },
            onDismiss = remember { { isVisible.value = false } },
        ) {
        }
    }
}
