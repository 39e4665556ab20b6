/*
 * Compose pieces for entering email recipients and picking them from a contact list.
 * MultiEmailSelectorView draws each recipient as a pill, followed by a text field, inside
 * FieldContainer, a wrapping row headed by a field title. The caller owns the recipient list and
 * the typed text, and receives callbacks tagged with the RecipientType for adding, removing and
 * selecting. One FocusRequester is shared by the container, the pills and the text field, so a tap
 * anywhere in the field refocuses the input. EmailContactListDropdown lists contacts as rows that
 * highlight the search term in their name or cloaked information.
 */
package app.android.cloaked.features.activity.detail.email.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.features.activity.common.AvatarMini
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.colorForTheme
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.ext.highlightSearchTerm

/**
 * Holds no state of its own, so every change shows up only after the caller passes new recipients
 * or recipientInputValue back in. A caller that supplies its own focusRequester can move focus
 * into the input from outside.
 */
@Composable
fun MultiEmailSelectorView(
    fieldTitle: String,
    recipientInputValue: String,
    recipientType: RecipientType,
    recipients: List<RecipientEmailHolder>,
    onAddRecipient: (RecipientType) -> Unit,
    onRecipientInputValueChange: (String, RecipientType) -> Unit,
    onRemoveSelectedRecipient: (RecipientType) -> Unit,
    recipientEmailSelected: (RecipientEmailHolder) -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (FocusState) -> Unit = {},
) {
    // The content lambda runs in the FlowRow's RowScope, which is why the text field below can use
    // weight(1f) to take the rest of whatever line it wraps onto.
    FieldContainer(fieldTitle, focusRequester) {
        // A pill tap selects that holder and pulls focus back to the input, so the next key press
        // reaches the input's key handler.
        recipients.forEach { holder ->
            EmailAddressPill(
                label = holder.label,
                selected = holder.isSelected,
                alert = holder.isInvalid,
                onClick = {
                    recipientEmailSelected(holder)
                    focusRequester.requestFocus()
                },
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        // A recipient can be committed in three ways: Enter with non-blank text, the IME Next
        // action, or the field losing focus.
        PlainTextField(
            value = recipientInputValue,
            onValueChange = { onRecipientInputValueChange(it, recipientType) },
            modifier = Modifier
                .weight(1f)
                .height(32.dp)
                .onKeyEvent { keyEvent ->
                    // Backspace on an empty input removes the selected recipient, Enter commits the typed one
                    if (keyEvent.key == Key.Backspace && recipientInputValue.isEmpty() && recipients.isNotEmpty()) {
                        // Returning true consumes the Backspace, so it isn't passed on to the
                        // empty text field.
                        onRemoveSelectedRecipient(recipientType)
                        true
                    } else if (Key(keyEvent.nativeKeyEvent.keyCode) == Key.Enter && recipientInputValue.isNotBlank()) {
                        onAddRecipient(recipientType)
                        true
                    } else {
                        // Any other key is left unconsumed, so typing and editing work normally.
                        false
                    }
                }
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    onFocusChanged(focusState)
                    // This runs on every loss of focus, even when nothing is typed, so
                    // onAddRecipient must cope with an empty or blank input.
                    if (!focusState.isFocused) {
                        onAddRecipient(recipientType)
                    }
                },
            textColor = Colors.Primary.getPrimary(),
            textStyle = TextStyles.hintMedium,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = { onAddRecipient(recipientType) },
            ),
            verticalArrangement = Arrangement.Center,
        )
    }
}

/**
 * Used with a focusRequester, the whole area acts as a tap target for the input. Used without one,
 * it is only a titled, wrapping row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FieldContainer(
    fieldTitle: String,
    focusRequester: FocusRequester? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // Click handling is added only when there is a requester to focus, and indication = null means
    // no ripple. remember(focusRequester) keeps the same onClick lambda until the requester itself
    // changes.
    val clickableModifier = if (focusRequester != null) {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = remember(focusRequester) { { focusRequester.requestFocus() } },
        )
    } else {
        Modifier
    }

    // heightIn(min = 32.dp) and the 4dp spacing match the 32dp pills and input, so a wrapped line
    // keeps the same rhythm as the first.
    FlowRow(
        modifier = clickableModifier
            .fillMaxWidth()
            .heightIn(min = 32.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
    ) {
        // The fixed 32dp Box centres the one-line title against the 32dp pills beside it.
        Box(
            modifier = Modifier.height(32.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = fieldTitle,
                color = Colors.Primary.getPrimaryDisabled(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyles.footnote,
            )
        }
        content()
    }
}

/**
 * A compact rounded button showing one recipient address, coloured by its state.
 */
@Composable
fun EmailAddressPill(
    label: String,
    selected: Boolean,
    alert: Boolean,
    onClick: () -> Unit,
) {
    // alert is checked before selected, so an invalid recipient stays in error colours even while
    // it is selected.
    val contentColor = when {
        alert -> Colors.Status.statusError
        selected -> Colors.Primary.getPrimary(true)
        else -> Colors.Primary.getPrimary()
    }

    // borderColor is used below as the button's containerColor, so it fills the pill's background
    // rather than drawing an outline.
    val borderColor = when {
        alert -> colorForTheme(Colors.Alert.alertStrong, Colors.Alert.alertStrongVariant)
        selected -> Colors.Primary.getPrimary()
        else -> Colors.Primary.getPrimaryFaint()
    }

    // RoundedCornerShape(100) gives a 100 percent corner radius, which rounds the ends fully into
    // a capsule.
    TextButton(
        onClick = onClick,
        modifier = Modifier.height(32.dp),
        shape = RoundedCornerShape(100),
        colors = ButtonDefaults.textButtonColors(
            containerColor = borderColor,
            contentColor = contentColor,
        ),
        contentPadding = PaddingValues(horizontal = 8.dp),
    ) {
        // Long addresses are cut to one ellipsised line so a pill never grows taller than 32dp.
        Text(
            text = label,
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.hintMedium,
        )
    }
}

/**
 * Shows a sample contact row in both light and dark themes with an empty search term.
 */
@Preview
@Composable
private fun EmailContactSearchResultListItemPreview() {
    InLightAndDarkTheme {
        EmailContactSearchResultListItem(
            contact = ContactUiState(EmailContact.TEST_CONTACT, true),
            searchTerm = "",
            onClick = {},
        )
    }
}

/**
 * Declared on ColumnScope so weight(1f) can make the list fill the parent Column's remaining
 * height. It can only be called inside a Column.
 */
@Composable
fun ColumnScope.EmailContactListDropdown(
    searchTerm: String,
    emailContactList: List<ContactUiState>,
    onClick: (ContactUiState) -> Unit,
) {
    // Each element of emailContactList becomes one row, and a tapped row's ContactUiState is
    // passed to onClick.
    LazyColumn(modifier = Modifier.weight(1f)) {
        items(emailContactList) { contact ->
            EmailContactSearchResultListItem(contact, searchTerm, onClick)
        }
    }
}

/**
 * One contact row: an avatar, then one or two lines of text with the search term highlighted in
 * brand blue.
 */
@Composable
fun EmailContactSearchResultListItem(
    contact: ContactUiState,
    searchTerm: String,
    onClick: (ContactUiState) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable { onClick(contact) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarMini(ActivityType.Email, contact.displayName)
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            // The main line shows displayName for named contacts and cloakedInformation otherwise.
            Text(
                text = highlightSearchTerm(
                    Colors.Brand.brandBlue,
                    if (contact.isNamed) {
                        contact.displayName
                    } else {
                        contact.cloakedInformation
                    },
                    searchTerm,
                ),
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimaryOnDark(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.body2,
            )
            // Only named contacts get this second line. Together with the line above,
            // cloakedInformation is shown exactly once either way.
            if (contact.isNamed) {
                Text(
                    text = highlightSearchTerm(
                        Colors.Brand.brandBlue,
                        contact.cloakedInformation,
                        searchTerm,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Primary.getPrimaryOnDark(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.micro,
                )
            }
        }
        // A trailing 12dp gap keeps the ellipsised text clear of the row's end padding.
        Spacer(modifier = Modifier.width(12.dp))
    }
}
