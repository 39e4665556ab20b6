/*
 * Renders one row of the text-and-phone activity list as lazy-list item content that is called
 * with a row index. The index selects a holder from items. Message holders become text rows and
 * call holders become call rows. Both kinds get the same contact state, swipe state and callbacks.
 * Any other holder type throws IllegalStateException through error.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import app.android.cloaked.R
import app.android.cloaked.common.formatTime
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.features.activity.overview.ActivityCallItemHolder
import app.android.cloaked.features.activity.overview.ActivityItemHolder
import app.android.cloaked.features.activity.overview.ActivityMessageItemHolder
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow

/**
 * Every row gets the same itemScope swipe state and the same callbacks. When state is null, rows
 * show an empty contact number and are treated as not blocked.
 */
class ActivityItemContent(
    val items: List<ActivityItemHolder>,
    val state: ContactUiState?,
    val itemScope: AnchoredDraggableState<CloakedSwipeableAnchor>,
    val onEvent: (ActivityId, CloakedSwipeableAnchor) -> Unit,
    val eventsFlow: UiEventsFlow<Int>,
    val onAttachmentClick: (List<MessageAttachment>) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws IndexOutOfBoundsException, so the item count given to the
        // lazy list must match the size of items.
        val item = items[index]

        when (item) {
            is ActivityMessageItemHolder -> {
                val message = item.message
                // A null inbound flag counts as outgoing, and null content shows as empty text.
                // The attachment callback is wrapped so that a click reports this message's
                // attachments.
                textDetailItemView(
                    contactNumber = state?.normalizedInfo.orEmpty(),
                    isBlocked = state?.isBlocked == true,
                    incoming = message.inbound == true,
                    isFirst = item.isFirstInGroup,
                    clubbedContent = item.clubbedState,
                    text = message.content.orEmpty(),
                    time = formatTime(
                        message.deliveryDateTime
                            .toSystemLocalDateTime()
                    ),
                    showNewIndicator = item.isMarkedAsNew,
                    itemScope = itemScope,
                    attachments = message.attachments,
                    onAttachmentsChanged = AttachmentsSelectionAction(
                        onAttachmentClick,
                        message
                    ),
                    onEvent = onEvent
                )
            }

            is ActivityCallItemHolder -> {
                val call = item.call

                // Both row kinds show the delivery time converted to the system's local date-time
                // before formatting.
                ActivityCallDetailItemView(
                    date = formatTime(
                        call.deliveryDateTime
                            .toSystemLocalDateTime()
                    ),
                    contactNumber = state?.normalizedInfo.orEmpty(),
                    isBlocked = state?.isBlocked == true,
                    inbound = call.inbound,
                    status = stringResource(
                        id =
                            if (call.inbound && call.missed) {
                                // Missed is shown only for inbound calls. For example,
                                // inbound=false with missed=true falls through to
                                // R.string.outgoing.
                                R.string.missed
                            } else if (call.inbound) {
                                R.string.incoming
                            } else {
                                R.string.outgoing
                            }
                    ),
                    voicemail = call.voicemail,
                    eventsFlow = eventsFlow,
                    itemScope = itemScope
                )
            }

            else -> error("$item not allowed")
        }
    }
}
