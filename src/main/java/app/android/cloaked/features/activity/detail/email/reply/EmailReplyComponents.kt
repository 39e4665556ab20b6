/*
 * Renders a screen for composing an email reply: a top bar, a row naming the selected contact, a
 * row with the original email's subject, a multi-line text field and a send control.
 * EmailReplyScreen gets a Hilt view model and passes it both as the read side
 * (EmailReplyViewState) and as the write side (EmailReplyViewAction) of EmailReplyScreenContent.
 * It also shows the view model's error messages as snackbars. The content collects replyData and
 * sending as state and forwards every edit to updateContent. It calls send only when the composed
 * text is not blank, and while sending is true a spinner replaces the send control.
 */
package app.android.cloaked.features.activity.detail.email.reply

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
internal fun EmailReplyScreen() {

    // The same instance is passed below as both state and action, so it must implement both
    // EmailReplyViewState and EmailReplyViewAction.
    val viewModel = hiltViewModel<EmailReplyViewModel>()

    // Remembered so the host, and any snackbar it is showing, survives recomposition.
    val hostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the current snackbar is dismissed, so messages that arrive close
    // together are shown one after another instead of replacing each other.
    viewModel.errorMessages.collectDestinationResumed { message ->
        hostState.showSnackbar(message)
    }

    // The Box lets the snackbar host overlay the bottom of the content, and navigationBarsPadding
    // keeps the host above the navigation bar.
    Box(modifier = Modifier) {

        EmailReplyScreenContent(state = viewModel, action = viewModel)

        SnackbarHost(
            hostState = hostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
            snackbar = DefaultSnackbar
        )
    }
}


/**
 * Holds no state of its own: it reads everything from the state interface and reports user input
 * only through the action interface.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailReplyScreenContent(
    state: EmailReplyViewState,
    action: EmailReplyViewAction
) {

    // replyData drives the field text and both header rows, while sending chooses between the
    // spinner and the send control.
    val replyData by state.replyData.collectStateDestinationStarted()
    val sending by state.sending.collectStateDestinationStarted()

    // Every keystroke goes to updateContent and comes back through replyData, so the field shows
    // only the text the view model holds.
    val emailReplyText = replyData.composedEmailContent
    val keyboardController = LocalSoftwareKeyboardController.current

    // Clickable only while there is reply text to send
    val emailReplyKeyboardModifier = when {

        // Send the reply if its text is not blank
        emailReplyText.isNotBlank() -> {
            Modifier.clickable {
                // The controller may be null, in which case only send runs; when it is present,
                // the keyboard is hidden before the send is started.
                keyboardController?.hide()

                action.send()
            }
        }

        else -> Modifier
    }

    // Softer send button background while the reply text is blank
    val sendButtonBackgroundColor = when {
        // Whitespace-only text such as "  " counts as blank, so it keeps the soft color and also
        // gets no click handler.
        emailReplyText.isBlank() -> Colors.Primary.primarySoft
        else -> Colors.Primary.primary
    }

    // systemBarsPadding comes before imePadding, so the keyboard padding adds only the part of the
    // keyboard height beyond the bar insets already applied, and the bottom inset is not counted
    // twice.
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .background(Colors.Surface.surface)
            .systemBarsPadding()
            .imePadding()
    ) {

        // The title is left empty, and back navigation is handed to goBack.
        AppTopBar(
            title = "",
            onNavigationClick = action::goBack
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(R.string.email_reply_subject).toUpperCase(Locale.current),
                color = Colors.Primary.primaryDisabled,
                maxLines = 1,
                style = TextStyles.footnote
            )

            // The contact pill appears only when replyData has a contact state; otherwise the row
            // shows just the label.
            replyData.contactUiState?.let { contactUiState ->

                Spacer(Modifier.width(8.dp))
                // Selected contact shown as a pill button
                TextButton(
                    onClick = {

                    },
                    modifier = Modifier.height(32.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = Colors.Primary.primaryFaint,
                        contentColor = Colors.Primary.primary
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp)
                ) {

                    Text(
                        contactUiState.cloakedInformation,
                        color = Colors.Primary.primary,
                        maxLines = 1,
                        style = TextStyles.hintMedium,
                    )
                }
            }
        }

        HorizontalDivider(color = Colors.Primary.getPrimaryFaint())

        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(R.string.input_field_subject).toUpperCase(Locale.current),
                color = Colors.Primary.primaryDisabled,
                maxLines = 1,
                style = TextStyles.footnote
            )

            Spacer(Modifier.width(8.dp))
            // Falls back to an empty string when either the activity or its email content is null.
            Text(
                replyData.activity?.emailContent?.subject ?: "",
                color = Colors.Primary.primary,
                style = TextStyles.hintMedium
            )
        }

        HorizontalDivider(color = Colors.Primary.getPrimaryFaint())

        // weight(1f) gives the field all the height left over by the header rows and the send
        // control, which keeps the send control at the bottom. verticalScroll lets a long reply
        // scroll within that space.
        PlainTextField(
            value = emailReplyText,
            onValueChange = action::updateContent,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(1f)
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                )
                .verticalScroll(rememberScrollState()),
            hint = stringResource(R.string.email_reply_placeholder),
            hintColor = Colors.Primary.primaryDisabled,
            textColor = Colors.Primary.primary,
            hintTextStyle = TextStyles.subtitle2,
            textStyle = TextStyles.subtitle2,
            singleLine = false
        )

        // While sending is true the send control is not composed at all, so no second send can
        // start from it until sending turns false.
        if (sending) {
            // Show progress while sending
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(16.dp)
                    .size(32.dp),
                color = Colors.Success.success
            )
        } else {

            // The click modifier comes before the padding, so the touch area includes it: 32 + 2 ×
            // 16 = 64dp square, while the circle is drawn only in the inner 32dp.
            Box(
                modifier = emailReplyKeyboardModifier
                    .padding(16.dp)
                    .size(32.dp)
                    .background(sendButtonBackgroundColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {

                // The icon carries the same modifier, so a tap on the 22dp icon is handled by the
                // icon's own click handler, which also hides the keyboard and calls send.
                Icon(
                    imageVector = Icons.Filled.ArrowUpward,
                    contentDescription = "Send Message",
                    modifier = emailReplyKeyboardModifier.size(22.dp),
                    tint = Colors.Primary.primary
                )
            }
        }
    }
}

@Preview
@Composable
private fun EmailReplyScreenPreview() {
    // Previews the whole screen through EmailReplyScreen, including its view model lookup, rather
    // than the stateless content.
    EmailReplyScreen()
}
