/*
 * Shows the closing screen of data-deletion onboarding. It lists three platform cards and ends
 * with a button that leaves onboarding. OtherPlatformsInfoUi gets a Hilt view model and passes its
 * click handler into OtherPlatformsInfoContent. The content holds no state, so the previews can
 * render it with an empty lambda. PlatformItem draws one card. Its isActive flag picks whether the
 * card shows a setup-completed capsule or its subtitle text.
 */
package app.android.cloaked.features.datadeletion.onboarding.outro.platforms

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.common.DDOnboardingScreenContainer
import app.android.cloaked.features.datadeletion.common.glassBrightBackground
import app.android.cloaked.features.datadeletion.common.DDOnboardingHeader
import app.android.cloaked.features.datadeletion.common.SetupCompletedCapsule
import app.android.cloaked.features.design.components.CraydientButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun OtherPlatformsInfoContent(
    onStartUsingCloakedClicked: () -> Unit
) {
    DDOnboardingScreenContainer {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DDOnboardingHeader(
                heading = stringResource(R.string.datadeletion_outro_email_platforms_title),
                subtitle = stringResource(R.string.datadeletion_outro_email_platforms_description)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // This is the active card, so its subtitle is never read and the empty string is never
            // drawn.
            PlatformItem(
                title = stringResource(R.string.datadeletion_outro_online_privacy_tool_title),
                subtitle = "",
                logoResourceId = R.drawable.img_brand_cloaked,
                isActive = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            PlatformItem(
                title = stringResource(R.string.datadeletion_outro_email_accounts_title),
                subtitle = stringResource(R.string.datadeletion_outro_email_accounts_description),
                logoResourceId = R.drawable.img_brand_foundhim,
                isActive = false
            )
            Spacer(modifier = Modifier.height(8.dp))
            PlatformItem(
                title = stringResource(R.string.datadeletion_outro_social_media_platforms_title),
                subtitle = stringResource(R.string.datadeletion_outro_social_media_platforms_description),
                logoResourceId = R.drawable.img_brand_inboxed,
                isActive = false
            )
            // The weighted spacer takes whatever height is left in a bounded column, which pins
            // the button to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            CraydientButton(
                onClick = onStartUsingCloakedClicked,
                placeholder = stringResource(R.string.datadeletion_outro_get_started_title),
                modifier = Modifier.fillMaxWidth(1f),
                trailingIcon = Icons.AutoMirrored.Filled.ArrowForward,
            )


        }
    }
}

@Composable
fun OtherPlatformsInfoUi(){
    // Creating the view model runs its init block, which records the screen view and marks the
    // outro as seen on first composition.
    val viewModel = hiltViewModel<OtherPlatformsInfoViewModel>()
    OtherPlatformsInfoContent(onStartUsingCloakedClicked = viewModel::onStartUsingCloakedClicked)
}

/**
 * Lays the text over a large logo that is pushed off to the top-right corner of the card.
 */
@Composable
fun PlatformItem(
    title: String,
    subtitle: String,
    @DrawableRes logoResourceId: Int,
    isActive: Boolean = false,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .glassBrightBackground()
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // The logo is 210dp square, moved 70dp right and 20dp up from the top-end corner, so part
        // of it extends past the card's edges. A null content description leaves it out of
        // accessibility services.
        Image(
            painter = painterResource(logoResourceId),
            contentDescription = null,
            modifier = Modifier
                .size(210.dp)
                .align(Alignment.TopEnd)
                .offset(70.dp, y = (-20).dp),
            contentScale = ContentScale.FillWidth
        )
        // The text column is limited to 60% of the card's width so the text stays clear of the
        // logo on the right.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .align(Alignment.CenterStart)
                .padding(
                    horizontal = 24.dp,
                    vertical = 24.dp
                ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = TextStyles.labelSmall,
                color = Colors.Primary.primary
            )
            // With the extra spacer below, an active card gets 8dp above its capsule, while an
            // inactive card gets 4dp above its subtitle.
            Spacer(modifier = Modifier.height(4.dp))

            if (isActive) {
                Spacer(modifier = Modifier.height(4.dp))
                SetupCompletedCapsule(
                    text = stringResource(R.string.datadeletion_outro_setup_completed_capsule)
                )
            } else {
                Text(
                    text = subtitle,
                    style = TextStyles.footnote,
                    color = Colors.Primary.primaryDisabled
                )
            }
        }
    }
}

/**
 * This preview and the next render the same content under the dark and light themes.
 */
@Preview
@Composable
private fun OtherPlatformsInfoPreviewDarkMode() {
    cloakedTheme(darkTheme = true) {
        OtherPlatformsInfoContent(
            onStartUsingCloakedClicked = {}
        )
    }
}

@Preview
@Composable
private fun OtherPlatformsInfoPreviewLightMode() {
    cloakedTheme(darkTheme = false) {
        OtherPlatformsInfoContent(
            onStartUsingCloakedClicked = {}
            )
    }
}
