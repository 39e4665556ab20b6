/*
 * Shows a dismissible get-started banner on the home screen, driven by the view model's showBanner
 * flag. GetStartedSection reads that flag as Compose state and animates the banner in or out as it
 * changes, while the primary click and dismissal are passed to the view model's handlers. The
 * preview draws the same banner with local state, so dismissal can be tried without the view
 * model.
 */
package app.android.cloaked.features.home.getstartedbanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.home.components.BannerComponent
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun GetStartedSection() {
    // hiltViewModel takes the instance from the nearest ViewModelStoreOwner, so recomposition
    // reuses the same view model.
    val homeViewModel = hiltViewModel<GetStartedBannerViewModel>()
    val showBanner = homeViewModel.showBanner.collectStateDestinationStarted()

    // When the flag turns false, the content animates out and then leaves the composition
    // entirely.
    AnimatedVisibility(visible = showBanner.value) {
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer sits inside the animated column, so the top gap vanishes together with
            // the banner.
            Spacer(modifier = Modifier.height(24.dp))

            BannerComponent(
                title = stringResource(R.string.get_started_banner_title),
                subtitle = stringResource(R.string.get_started_banner_subtitle),
                content = {

                },
                onPrimaryClick = homeViewModel::onGetStartedClicked,
                onDismiss = homeViewModel::onGetStartedBannerDismissed
            )
        }
    }
}

@Preview
@Composable
private fun GetStartedBannerPreview() {
    // This method is for Ui edits and should not be used for other purposes
    val showBanner = remember { mutableStateOf(true) }
    // Dismissing sets the local state to false and animates the banner out; it stays hidden until
    // the preview restarts.
    AnimatedVisibility(visible = showBanner.value) {
        BannerComponent(
            title = stringResource(R.string.get_started_banner_title),
            subtitle = stringResource(R.string.get_started_banner_subtitle),
            content = {

            },
            onPrimaryClick = {

            },
            onDismiss = {
                showBanner.value = false
            }
        )
    }
}
