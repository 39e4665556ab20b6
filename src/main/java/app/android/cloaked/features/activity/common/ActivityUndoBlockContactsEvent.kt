/*
 * Undo event holding a list of contact status updates to apply when undoing.
 */
package app.android.cloaked.features.activity.common

import app.android.cloaked.repository.contacts.SetLocalContactStatusData

data class ActivityUndoBlockContactsEvent(
    val revertStatuses: List<SetLocalContactStatusData>,
) : ActivityUndoEvent()
