/*
 * Undo event carrying one contact ID, unlike the list-based block undo event.
 */
package app.android.cloaked.features.activity.common

import app.android.cloaked.domain.entities.ContactId

data class ActivityUndoUnblockContactEvent(
    val contactId: ContactId,
) : ActivityUndoEvent()
