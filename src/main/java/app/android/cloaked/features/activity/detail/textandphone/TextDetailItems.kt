/*
 * Renders the conversation's list rows: a message or call row, a date section header, and the
 * contact header at the top. TextDetailItem maps an item holder onto one of two detail views. It
 * derives direction, labels and click actions from the holder's message or call. The contact is
 * nullable throughout, and a missing contact leaves the displayed name empty rather than hiding
 * anything. The draggable state is passed unchanged to both row views.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.common.formatTime
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.features.activity.overview.ActivityCallItemHolder
import app.android.cloaked.features.activity.overview.ActivityItemHolder
import app.android.cloaked.features.activity.overview.ActivityMessageItemHolder
import app.android.cloaked.features.activity.overview.ActivitySectionItemHolder
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.DragAnchors

/**
 * One row of the conversation: a message bubble with its attachments, or a call entry with its
 * voicemail.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TextDetailItem(
    item: ActivityItemHolder,
    contact: ContactUiState?,
    draggableState: AnchoredDraggableState<DragAnchors>,
    scrollEvents: UiEventsFlow<Int>,
    onMediaClick: (List<MessageAttachment>) -> Unit,
    onFileClick: (AttachmentType, String) -> Unit,
) {
    // A null contact and a null displayName both give an empty name.
    val contactName = contact?.displayName.orEmpty()
    when (item) {
        is ActivityMessageItemHolder -> {
            val attachments = item.message.attachments
            // showSender is true only for the first item of a group. inbound is compared to true,
            // so a null inbound also counts as sent from the identity. The attachments are passed
            // to the view both for display and inside the media click action built from this
            // message.
            ActivityTextDetailItemView(
                contactName = contactName,
                showSender = item.isFirstInGroup,
                // Inbound messages come from the contact; the rest were sent from the identity.
                isOut = item.message.inbound != true,
                isRead = item.message.read,
                clubbedState = item.clubbedState,
                text = item.message.content.orEmpty(),
                time = item.deliveryDateTime.formatTime(),
                draggableState = draggableState,
                attachments = attachments,
                mediaItemClick = AttachmentsSelectionAction(onMediaClick, item.message),
                fileItemClick = onFileClick,
            )
        }

        is ActivityCallItemHolder -> {
            // Call rows carry no attachments; the voicemail and the shared scroll events go to the
            // call view instead.
            val call = item.call
            // A call is highlighted while it is unread, and isCallItem is always true on this
            // path.
            ActivityCallDetailItemView(
                time = item.deliveryDateTime.formatTime(),
                contactName = contactName,
                isCallItem = true,
                isHighlighted = !call.read,
                text = when {
                    // missed is checked first, so a missed incoming call reads as missed, not
                    // incoming. A call that is neither missed nor inbound reads as outgoing.
                    call.missed -> stringResource(R.string.call_lists_tabs_missed)
                    call.inbound -> stringResource(R.string.call_lists_tabs_incoming)
                    else -> stringResource(R.string.call_lists_tabs_outgoing)
                },
                voicemail = call.voicemail,
                uiEvents = scrollEvents,
                draggableState = draggableState,
            )
        }
    }
}

/**
 * The header of one section of the conversation (its date), with the new-messages mark when the
 * section starts the unread ones.
 */
@Composable
internal fun ActivitySectionHeader(section: ActivitySectionItemHolder) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = section.header,
            style = TextStyles.bodyRegularExtraSmall,
            color = Colors.Primary.getPrimaryDisabled(),
        )
        // The accent divider is drawn only for a section with showNewIndicator set; other headers
        // show just the date text.
        if (section.showNewIndicator) {
            HorizontalDivider(
                color = Colors.Brand.accent,
                modifier = Modifier.padding(top = 4.dp, start = 16.dp, end = 16.dp),
            )
        }
    }
}

/**
 * The contact at the top of the conversation; a tap opens the contact.
 */
@Composable
internal fun ActivityContactHeader(
    contact: ContactUiState?,
    onContactNameClicked: () -> Unit,
) {
    // The whole full-width row is clickable, padding included, even when contact is null and the
    // name is empty.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onContactNameClicked)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = contact?.displayName.orEmpty(),
            style = TextStyles.subtitle1,
            color = Colors.Primary.getPrimary(),
        )
    }
}
