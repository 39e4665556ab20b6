/*
 * Renders the screen for composing and sending an email, with To and CC recipient pickers, a
 * subject field and a message body, and reports outcomes in a snackbar. EmailComposeScreen gets
 * the Hilt view model, shows each message from its event flow as a snackbar, and passes the model
 * to EmailComposeScreenContent as both the state source and the action handler. The content
 * composable reads a single UI state and sends every edit, tap and contact pick back through
 * EmailComposeViewAction. One piece of state is local to the composable: whether the CC field is
 * expanded. Moving focus to another field can collapse it again.
 */
package app.android.cloaked.features.activity.detail.email.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.activity.common.TopBarWithTitleAndSubTitle
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import app.android.cloaked.utils.ui.compose.drawScrollbar
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EmailComposeScreen() {
    // The same model object implements both EmailComposeViewState and EmailComposeViewAction,
    // which is why it is passed twice below.
    val model = hiltViewModel<EmailComposeViewModel>()
    val snackBarState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed or times out, so each message gets its
    // own turn on screen.
    model.events.collectFlowActivityResumed { message: String ->
        snackBarState.showSnackbar(message)
    }
    Box {
        EmailComposeScreenContent(model, model)
        // The host comes after the content inside the Box, so it draws on top, pinned to the top
        // edge just below the status bar.
        SnackbarHost(
            snackBarState,
            Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding(),
            snackbar = DefaultSnackbar,
        )
    }
}

@Composable
fun EmailComposeScreenContent(
    state: EmailComposeViewState,
    action: EmailComposeViewAction,
) {
    // contentState is a State, so reading contentState.value inside lambdas and callbacks gets the
    // values current when they run, not the values from the last composition.
    val contentState = state.uiState.collectStateActivityStarted()
    val mail = contentState.value.content
    val subject = contentState.value.subject
    val keyboardController = LocalSoftwareKeyboardController.current
    // Tracks whether the CC selector is open. It lives only in this composable and starts
    // collapsed, so the CC field is hidden each time the screen enters composition.
    val ccFieldVisibleState = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // Hides the CC field again a second after focus moves on while it is still empty
    fun collapseCcField(focusState: FocusState) {
        // isFocused is true when the field reporting the change gains focus, so the check runs as
        // focus arrives elsewhere. Example: CC is open and its chip list and input are both empty;
        // the user taps Subject, and one second later the field collapses. If the CC input held
        // "a" at that moment, its length is 1 and the field stays open. The conditions are checked
        // only at focus time, not again when the delay ends.
        if (focusState.isFocused &&
            contentState.value.cc.isEmpty() &&
            contentState.value.ccRecipientInputValue.length == 0 &&
            ccFieldVisibleState.value
        ) {
            coroutineScope.launch {
                delay(1.seconds)
                ccFieldVisibleState.value = false
            }
        }
    }

    // imePadding shrinks the column above the on-screen keyboard so the body field stays reachable
    // while typing.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.main)
            .statusBarsPadding()
            .imePadding(),
    ) {
        TopBarWithTitleAndSubTitle(
            title = "",
            icon = Icons.Outlined.Close,
            onIconClicked = action::onClose,
        ) {
            // While a send is in progress, a spinner replaces the send icon, so there is nothing
            // to tap and no second send can start from here. The spinner uses the same 28dp size
            // and 2dp padding as the icon.
            if (contentState.value.isSendingEmail) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp).padding(2.dp),
                    color = Colors.Primary.main,
                )
            }
            else {
                Icon(
                    imageVector = Icons.Outlined.Send,
                    contentDescription = "Send email",
                    modifier = Modifier
                        .clickable {
                            // The keyboard is hidden before the send action is triggered.
                            keyboardController?.hide()
                            action.onSendClicked()
                        }
                        .size(28.dp)
                        .padding(2.dp),
                    tint = Colors.Primary.main,
                )
                Spacer(Modifier.width(8.dp))
            }
        }
        // Attached to the message body further down, so a tap on empty space below the form can
        // move focus into the body.
        val focusRequester = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }
        // Focus is not requested while either suggestion dropdown is showing, so a stray tap does
        // not take focus away from the recipient input.
        val onContentClicked = remember(contentState) {
            {
                if (!contentState.value.showRecipientSuggestions && !contentState.value.showCcSuggestions) {
                    focusRequester.requestFocus()
                }
            }
        }
        // A clickable with no indication over the whole area: taps that no child handles fall
        // through here and focus the body, with no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onContentClicked,
                ),
        ) {
            // The whole form, including headers, pickers and body, scrolls as one column through
            // the shared scrollState.
            Column(
                Modifier
                    .fillMaxSize()
                    .drawScrollbar(scrollState)
                    .verticalScroll(scrollState),
            ) {
                // The empty click handler with no indication takes taps on the subject header, so
                // they do not reach onContentClicked and the body does not gain focus.
                Column(
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
                ) {
                    // Shows the current subject, or a string resource when the subject is empty,
                    // in at most two lines with an ellipsis.
                    Text(
                        subject.takeIf { it.isNotEmpty() } ?: stringResource(2131952870),
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        Colors.Primary.main,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyles.title,
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // To recipients. This picker reports focus changes to collapseCcField, so focusing
                // it can close an empty CC field.
                MultiEmailSelectorView(
                    fieldTitle = stringResource(2131954059),
                    recipientInputValue = contentState.value.recipientInputValue,
                    recipientType = RecipientType.TO,
                    recipients = contentState.value.recipients,
                    onAddRecipient = action::onRecipientTypeChanged,
                    onRecipientInputValueChange = action::addRecipient,
                    onRemoveSelectedRecipient = action::onRecipientTypeClicked,
                    recipientEmailSelected = action::removeRecipient,
                    onFocusChanged = { collapseCcField(it) },
                )
                HorizontalDivider(color = Colors.Primary.faint)
                // The dropdown gets the current To input text and the suggested contacts. A chosen
                // contact is added as a TO recipient.
                if (contentState.value.showRecipientSuggestions) {
                    EmailContactListDropdown(
                        contentState.value.recipientInputValue,
                        contentState.value.suggestedEmailContacts,
                    ) { contact -> action.addSuggestedContact(contact, RecipientType.TO) }
                }
                // While To suggestions are open, the CC and From area is left out, so the dropdown
                // sits directly under the To field.
                if (!contentState.value.showRecipientSuggestions) {
                    // Fades between the full CC picker and the collapsed row that shows the
                    // sender.
                    Crossfade(
                        targetState = ccFieldVisibleState.value,
                        label = "expandCcField",
                    ) { expanded ->
                        if (expanded) {
                            Column {
                                // Unlike the To picker, this one passes no focus callback, so
                                // gaining focus here never starts the collapse.
                                MultiEmailSelectorView(
                                    fieldTitle = stringResource(2131952827),
                                    recipientInputValue = contentState.value.ccRecipientInputValue,
                                    recipientType = RecipientType.CC,
                                    recipients = contentState.value.cc,
                                    onAddRecipient = action::onRecipientTypeChanged,
                                    onRecipientInputValueChange = action::addRecipient,
                                    onRemoveSelectedRecipient = action::onRecipientTypeClicked,
                                    recipientEmailSelected = action::removeRecipient,
                                )
                                HorizontalDivider(color = Colors.Primary.faint)
                            }
                        }
                        else {
                            // Remembered without keys. That is enough because it only writes to
                            // ccFieldVisibleState, which is itself remembered.
                            val expand =
                                remember {
                                    {
                                        ccFieldVisibleState.value = true
                                    }
                                }
                            // Tapping the collapsed row opens the CC picker. This clickable also
                            // consumes the tap, so it is not handled as a tap on empty space.
                            Column(Modifier.clickable(onClick = expand)) {
                                FieldContainer(stringResource(2131952826)) {
                                    Spacer(Modifier.height(8.dp))
                                    Box(Modifier.height(32.dp), contentAlignment = Alignment.Center) {
                                        Text(
                                            contentState.value.from,
                                            color = Colors.Primary.muted,
                                            style = TextStyles.input,
                                        )
                                    }
                                }
                                HorizontalDivider(color = Colors.Primary.faint)
                            }
                        }
                    }
                }
                // CC suggestions use the CC input text, and a picked contact is added as a CC
                // recipient.
                if (contentState.value.showCcSuggestions) {
                    EmailContactListDropdown(
                        contentState.value.ccRecipientInputValue,
                        contentState.value.suggestedEmailContacts,
                    ) { contact -> action.addSuggestedContact(contact, RecipientType.CC) }
                }
                // The From row, subject and body are composed only while showNoSuggestions is
                // true. When it is false, the body's focusRequester is not attached.
                if (contentState.value.showNoSuggestions) {
                    // When CC is open, the Crossfade above shows the CC picker instead of the
                    // sender row. The sender is then shown here, so it stays visible in both
                    // states.
                    AnimatedVisibility(visible = ccFieldVisibleState.value) {
                        // As with the header, the no-op clickable absorbs taps on this row so they
                        // do not move focus into the body.
                        Column(
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {},
                            ),
                        ) {
                            FieldContainer(stringResource(2131952855)) {
                                Spacer(Modifier.height(8.dp))
                                Box(Modifier.height(32.dp), contentAlignment = Alignment.Center) {
                                    Text(
                                        contentState.value.from,
                                        color = Colors.Primary.muted,
                                        style = TextStyles.input,
                                    )
                                }
                            }
                            HorizontalDivider(color = Colors.Primary.faint)
                        }
                    }
                    // Remembered inside the showNoSuggestions branch, so it is created again
                    // whenever that branch re-enters composition.
                    val subjectFocusRequester = remember { FocusRequester() }
                    FieldContainer(stringResource(2131952871), subjectFocusRequester) {
                        // A multi-line subject input that takes the remaining space in its
                        // container and is at least 32dp tall. Its focus changes can also collapse
                        // the empty CC field.
                        PlainTextField(
                            value = subject,
                            onValueChange = action::updateSubject,
                            modifier = Modifier
                                .weight(1f, true)
                                .heightIn(min = 32.dp)
                                .focusRequester(subjectFocusRequester)
                                .onFocusChanged { collapseCcField(it) },
                            textStyle = TextStyles.input,
                            singleLine = false,
                            verticalArrangement = Arrangement.Center,
                        )
                    }
                    HorizontalDivider(color = Colors.Primary.faint)
                    // Message body. It receives the shared focusRequester and fills the rest of
                    // the scrolling column. Focusing it runs the same CC collapse check as the
                    // other fields.
                    PlainTextField(
                        value = mail,
                        onValueChange = action::updateContent,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .focusRequester(focusRequester)
                            .onFocusChanged { collapseCcField(it) },
                        textStyle = TextStyles.body,
                        singleLine = false,
                    )
                }
            }
        }
    }
}

/**
 * The preview uses EmailComposeViewModelFake in both roles, as the real screen does with its
 * model, so the layout renders without Hilt.
 */
@Composable
@Preview
fun EmailComposeScreenPreview() {
    val fake = EmailComposeViewModelFake()
    EmailComposeScreenContent(fake, fake)
}
