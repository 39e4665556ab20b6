/*
 * Wraps one message activity with its grouping state and optional contact. As with calls, the
 * message's inbound flag is the value passed to isNew.
 */
package app.android.cloaked.features.activity.overview

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.MessageContent
import java.time.LocalDateTime

data class ActivityMessageItemHolder(
    val message: MessageContent,
    val clubbedState: MessageClubbedState,
    val isMarkedAsNew: Boolean,
    override val activityId: ActivityId,
    override val deliveryDateTime: LocalDateTime,
    val contact: Contact?,
) : ActivityItemHolder(activityId, deliveryDateTime, message.inbound) {
    /**
     * True only for inbound messages that start a group (First) or stand alone (None). A null or
     * false inbound value gives false.
     */
    val isFirstInGroup =
        message.inbound == true &&
                (
                        clubbedState == MessageClubbedState.None ||
                                clubbedState == MessageClubbedState.First
                        )
}
