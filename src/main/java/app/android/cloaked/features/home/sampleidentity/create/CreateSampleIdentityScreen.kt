/*
 * Shows a bottom-sheet panel offering a sample identity, in one of two variants chosen by a single
 * boolean. The screen entry point gets a Hilt view model, reads its isTestGroup flag and passes it
 * down as showSkip. CreateSampleIdentityContent forwards the flag to HeaderImage and
 * ActionButtons, so the picture, both texts and the buttons all switch together. The primary
 * button posts a NavigationResult under a fixed key and then navigates back, while the skip button
 * only navigates back. Two previews render each variant in light and dark themes.
 */
package app.android.cloaked.features.home.sampleidentity.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.SecondaryStyleButton
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun CreateSampleIdentityScreen() {
    // The view model supplies both the variant flag and the navigator used by the two click
    // handlers below.
    val viewModel: CreateSampleIdentityViewModel = hiltViewModel()
    // True selects the variant with the wide picture, a bolt-icon button and a second "no thanks"
    // button. False selects the circle icon and a single generate button.
    val showSkipButton = viewModel.isTestGroup
    CreateSampleIdentityContent(
        onGenerateClicked = {
            // Hand the result back to the previous screen, then close this one
            viewModel.navigator.setResult(NavigationResult("create_sample_identity_result_key", Unit))
            viewModel.navigator.navigateBack()
        },
        onSkipClicked = {
            viewModel.navigator.navigateBack()
        },
        showSkip = showSkipButton
    )
}

@Composable
fun CreateSampleIdentityContent(
    onGenerateClicked: () -> Unit, onSkipClicked: () -> Unit, showSkip: Boolean
) {
    // Only the top corners are rounded, which suits a sheet that sits against the bottom edge.
    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        color = Colors.Surface.getSurface(),
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top
        ) {
            BottomSheetDragHandle()
            HeaderImage(showSkip)
            // The first text is a small label and the second is a larger subtitle, and each picks
            // its string from the same flag.
            Text(
                if (showSkip) stringResource(R.string.sample_identity_after_account_described)
                else stringResource(R.string.sample_identity_after_account_title),
                style = TextStyles.labelSmall,
                color = Colors.Primary.getPrimary()
            )
            Spacer(Modifier.height(8.dp))
            Text(
                if (showSkip) stringResource(R.string.sample_identity_success_title)
                else stringResource(R.string.sample_identity_after_account_subtitle),
                style = TextStyles.subtitle1,
                color = Colors.Primary.getPrimary()
            )
            Spacer(Modifier.height(24.dp))
            ActionButtons(
                onPrimaryClick = onGenerateClicked,
                onSkipClick = onSkipClicked,
                showSkip = showSkip
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun ActionButtons(
    onPrimaryClick: () -> Unit, onSkipClick: () -> Unit, showSkip: Boolean
) {
    Column {
        val buttonText = if (showSkip) stringResource(R.string.lab_say_yes)
        else stringResource(R.string.common_generate_sample_identity)
        // The bolt icon is passed only in the skip variant. Otherwise leadingIcon receives null.
        val buttonIcon = if (showSkip) Icons.Filled.Bolt else null
        PrimaryStyleButton(
            text = buttonText,
            onClick = onPrimaryClick,
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = buttonIcon,
            iconPadding = 8.dp,
        )
        
        // When showSkip is false this block is not composed, so onSkipClick is never wired to
        // anything.
        if (showSkip) {
            Spacer(Modifier.height(8.dp))
            SecondaryStyleButton(
                placeholder = stringResource(R.string.no_thanks),
                onClick = onSkipClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun HeaderImage(showSuccess: Boolean) {
    // The caller passes its showSkip value here, so "success" and "skip" name the same flag.
    if (showSuccess) {
        Image(
            painter = painterResource(id = R.drawable.sample_identity_modal_picture),
            contentDescription = null,
            // Shift the picture left into the sheet's horizontal padding
            modifier = Modifier.offset(x = (-24).dp)
        )
    } else {
        // In this variant the header takes 24dp + 72dp + 16dp = 112dp of height.
        Column {
            Spacer(Modifier.height(24.dp))
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .background(Colors.Success.getSuccess(), shape = CircleShape)
            ) {
                // The 45x40dp image is centred inside the 72dp circle. ContentScale.Fit scales the
                // drawable to fit that box without cropping.
                Image(
                    painter = painterResource(id = R.drawable.email_create_success),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(width = 45.dp, height = 40.dp)
                        .align(Alignment.Center)
                )
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Previews the single-button variant with the circle icon.
 */
@Preview
@Composable
private fun CreateSampleIdentityScreenPreview() {
    InLightAndDarkTheme {
        CreateSampleIdentityContent(
            onGenerateClicked = {},
            onSkipClicked = {},
            showSkip = false
        )
    }
}

/**
 * Previews the variant with the picture and both buttons.
 */
@Preview
@Composable
private fun CreateSampleIdentityScreenAltPreview() {
    InLightAndDarkTheme {
        CreateSampleIdentityContent(
            onGenerateClicked = {},
            onSkipClicked = {},
            showSkip = true
        )
    }
}
