/*
 * Renders the screen shown after a personal phone number is added: a top bar with a close icon, a
 * centred checkmark with a title and subtitle, and a done button at the bottom. The stateless
 * content composable takes only a dismiss callback, which both the close icon and the done button
 * invoke. The Hilt wrapper obtains the view model and routes that callback to its back handler.
 * The view model therefore decides both the navigation result and the back navigation, and the
 * composables hold no state of their own.
 */
package app.android.cloaked.features.verification.phone

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPhoneNumberSuccessContent(
    onDismissClicked: () -> Unit,
) {
    // systemBarsPadding comes after background, so the surface colour also fills the area behind
    // the status and navigation bars while the content stays inside them.
    Column(
        Modifier
            .fillMaxSize()
            .background(Colors.Surface.surface)
            .systemBarsPadding(),
    ) {
        StyledCenterAlignedTopBar(
            title = stringResource(R.string.verification_center_title),
            Icons.Filled.Close,
            onDismissClicked,
        )

        // weight(1f) gives this box all the height left over by the top bar, the button and the
        // bottom spacer. The message stays centred in that free space and the button stays pinned
        // near the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Order matters: clip and background apply to the full 102 dp circle, then the 24
                // dp padding shrinks the icon area to 54 dp (102 minus 2 × 24), which the icon
                // fills.
                Box(
                    modifier =
                        Modifier
                            .size(102.dp)
                            .clip(CircleShape)
                            .background(Colors.Success.success)
                            .padding(24.dp),
                ) {
                    // The null contentDescription means accessibility services skip the icon, and
                    // the title text below carries the message.
                    Icon(
                        painter = painterResource(R.drawable.checkmark_demicolon_circle_fill),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        tint = Color.White,
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = stringResource(R.string.add_phone_number_success_title),
                    color = Colors.Primary.primary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.headlineMedium,
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(R.string.add_phone_number_success_sub_title),
                    color = Colors.Primary.primaryDisabled,
                    textAlign = TextAlign.Center,
                    style = TextStyles.subtitle1,
                )
            }
        }

        SecondaryStackedButton(
            Modifier.align(Alignment.CenterHorizontally),
            stringResource(R.string.add_personal_phone_number_done_cta),
            onClick = onDismissClicked,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Creating the view model here also starts its timed auto-dismiss, so the screen closes on its own
 * unless the user dismisses it first.
 */
@Composable
fun AddPhoneNumberSuccessUi() {
    val viewModel: AddPhoneNumberSuccessViewModel = hiltViewModel()

    AddPhoneNumberSuccessContent(
        onDismissClicked = viewModel::onBackClicked,
    )
}

@Preview
@Composable
private fun AddPhoneNumberSuccessPreview() {
    AppTheme {
        AddPhoneNumberSuccessUi()
    }
}
