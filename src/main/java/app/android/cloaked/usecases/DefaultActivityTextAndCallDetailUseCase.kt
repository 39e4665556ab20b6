package app.android.cloaked.usecases

import javax.inject.Inject

import app.android.cloaked.common.formatTime
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.MessageActivity
import app.android.cloaked.features.activity.overview.ActivityCallItemHolder
import app.android.cloaked.features.activity.overview.ActivityItemHolder
import app.android.cloaked.features.activity.overview.ActivityMessageItemHolder
import app.android.cloaked.features.activity.overview.ActivitySectionItemHolder
import app.android.cloaked.features.activity.overview.MessageClubbedState
import java.time.LocalDateTime
import java.util.Locale
import kotlin.math.abs

class DefaultActivityTextAndCallDetailUseCase @Inject constructor() : ActivityTextAndCallDetailUseCase {

    /**
     * Stays set across calls once assigned, so the first unread marker chosen is kept on later
     * regroupings.
     */
    private var unreadMarkerId: Long? = null

    override fun groupIntoSections(
        activities: List<Any>
    ): List<ActivitySectionItemHolder> {
        // 1) Map each activity to an ActivityItemHolder, then sort descending by deliveryDateTime
        val messages = activities
            .filterIsInstance<MessageActivity>()
            .map {
                val msg = it.messageContent
                ActivityMessageItemHolder(
                    deliveryDateTime = msg.createdAt.toSystemLocalDateTime(),
                    contact = msg.senderContact,
                    message = msg,
                    activityId = it.id,
                    isMarkedAsNew = false,
                    clubbedState = MessageClubbedState.None
                )
            }

        val calls = activities
            .filterIsInstance<CallActivity>()
            .map {
                val call = it.callContent
                ActivityCallItemHolder(
                    contact = call.senderContact,
                    deliveryDateTime = call.createdAt.toSystemLocalDateTime(),
                    call = call,
                    activityId = it.id
                )
            }
        // Newest first, so each day's first item is its latest activity and sections come out
        // newest day first.
        val items: List<ActivityItemHolder> = (messages + calls)
            .sortedByDescending { it.deliveryDateTime }

        // 2) Group by date using “DD MONTH ABSYEAR” as the key
        val groupedByDate: Map<String, List<ActivityItemHolder>> = items.groupBy { item ->
            item.deliveryDateTime.let { date ->
                "${date.dayOfMonth} ${date.month.name} ${abs(date.year)}"
            }
        }

        // 3) Convert each grouped entry into an ActivitySectionItemHolder
        return groupedByDate.map { (_, dayItems) ->
            // Use the first item’s full timestamp for “Today/Yesterday” comparisons
            val firstItemTime = dayItems.first().deliveryDateTime
            // Today and yesterday are compared only by day of year, so the same calendar day in
            // another year also matches.
            val today = LocalDateTime.now()
            val yesterday = LocalDateTime.now().minusDays(1)

            // 3a) Build the section header (“Today at …”, “Yesterday at …”, or “DD MONTH at …”)
            val header = when (firstItemTime.dayOfYear) {
                // A date on today's day of year takes this branch before the yesterday check.
                today.dayOfYear -> {
                    "Today at ${firstItemTime.formatTime()}"
                }
                yesterday.dayOfYear -> {
                    "Yesterday at ${firstItemTime.formatTime()}"
                }
                else -> {
                    // "DD MONTH at time"
                    "${firstItemTime.dayOfMonth} ${
                        firstItemTime.month.name.capitalize(Locale.getDefault())
                    } at ${firstItemTime.formatTime()}"
                }
            }
            ActivitySectionItemHolder(
                showNewIndicator = false,
                items = dayItems,
                header = header
            )
        }.mapIndexed { index, sectionItemHolder ->
            val lastMessageActivityId =
                sectionItemHolder.items.filterIsInstance<ActivityMessageItemHolder>()
                    .lastOrNull()?.activityId?.value

            // Only the newest section can pick the unread marker, and only while none has been
            // chosen yet.
            if (index == 0) {
                // The last matching message in a newest-first list is the oldest qualifying one in
                // that day.
                val unreadMessage =
                    sectionItemHolder.items.filterIsInstance<ActivityMessageItemHolder>()
                        .lastOrNull { item ->
                            val message = item.message

                            // the message should be an inbound one
                            val isInboundMessage = message.inbound == true

                            // the message should be unread
                            val isUnread = message.read == false

                            // created and updated within the same second
                            val isMessageTouched =
                                message.createdAt.second == message.updatedAt.second

                            // Comparing only the seconds field means times a whole minute apart
                            // still count as the same second.
                            isInboundMessage && isUnread && isMessageTouched
                        }?.activityId?.value

                // The marker is set once; a later unread message does not move it.
                if (unreadMarkerId == null && unreadMessage != null) {
                    unreadMarkerId = unreadMessage
                }
            }

            val modifiedList = mutableListOf<ActivityItemHolder>().apply {
                var currentlyProcessingItem: ActivityMessageItemHolder? = null

                sectionItemHolder.items.forEachIndexed { index, activity ->
                    when (activity) {
                        is ActivityMessageItemHolder -> {
                            var messageItemHolder: ActivityMessageItemHolder
                            val inboundMessages =
                                sectionItemHolder.items.filterIsInstance<ActivityMessageItemHolder>()
                            val currentItem = activity
                            // This index comes from all items, including calls, but looks into the
                            // message-only list, so with calls present it may point past the
                            // adjacent message.
                            val nextItem = inboundMessages.getOrNull(index + 1)

                            // Runs of messages with equal isNew are tagged First, Middle... Last;
                            // a message that starts no run keeps its original state.
                            when {
                                (currentItem.isNew == nextItem?.isNew) &&
                                        currentItem.isNew != currentlyProcessingItem?.isNew &&
                                        currentlyProcessingItem?.clubbedState != MessageClubbedState.First -> {
                                    messageItemHolder = activity.copy(
                                        clubbedState = MessageClubbedState.First
                                    )
                                    currentlyProcessingItem = messageItemHolder
                                }

                                // A run keeps Middle only while another message follows; otherwise
                                // it falls through to Last.
                                currentItem.isNew == nextItem?.isNew
                                        && currentItem.isNew == currentlyProcessingItem?.isNew
                                        && (currentlyProcessingItem?.clubbedState == MessageClubbedState.Middle
                                        || currentlyProcessingItem?.clubbedState == MessageClubbedState.First)
                                        && nextItem != null -> {
                                    messageItemHolder = activity.copy(
                                        clubbedState = MessageClubbedState.Middle
                                    )
                                    currentlyProcessingItem = messageItemHolder
                                }

                                // Closes a run: any message after a First or Middle that does not
                                // extend it becomes Last.
                                currentlyProcessingItem?.clubbedState == MessageClubbedState.Middle
                                        || currentlyProcessingItem?.clubbedState == MessageClubbedState.First -> {
                                    messageItemHolder = activity.copy(
                                        clubbedState = MessageClubbedState.Last
                                    )
                                    currentlyProcessingItem = messageItemHolder
                                }

                                else -> {
                                    messageItemHolder = activity
                                    currentlyProcessingItem = messageItemHolder
                                }
                            }

                            // When the marker is the section's last message, the section-level
                            // showNew flag marks it instead of the item.
                            if (unreadMarkerId != lastMessageActivityId)
                                messageItemHolder = if (
                                    unreadMarkerId == messageItemHolder.activityId.value
                                )
                                    messageItemHolder.copy(isMarkedAsNew = true)
                                else messageItemHolder

                            add(messageItemHolder)
                        }

                        else -> {
                            // A call breaks the current message run, so the next message can start
                            // a new one.
                            currentlyProcessingItem = null
                            add(activity)
                        }
                    }
                }
            }.toList()

            // showNew is true only in the section whose last message is the marker; a section
            // without messages compares null with the marker.
            sectionItemHolder.copy(
                showNewIndicator = unreadMarkerId == lastMessageActivityId,
                items = modifiedList
            )
        }
    }
}
