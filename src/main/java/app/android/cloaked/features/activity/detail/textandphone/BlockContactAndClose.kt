/*
 * Options-sheet callback that reads the contact id, sends the activity action an undo-block event
 * that sets that contact's local status back to APPROVED, then closes the sheet.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.activity.common.ActivityUndoBlockContactsEvent
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.TextAndCallMenuOptionsBottomSheet
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.repository.contacts.SetLocalContactStatusData

class BlockContactAndClose(
    private val params: SheetContentParams<DefaultBottomSheet>,
    private val action: ActivityAction,
) : () -> Unit {
    override fun invoke() {
        // The cast and !! throw unless the open sheet is a TextAndCallMenuOptionsBottomSheet with
        // a non-null contact id.
        val contactId = (params.bottomSheet as TextAndCallMenuOptionsBottomSheet).contactId!!
        val event = ActivityUndoBlockContactsEvent(
            revertStatuses = listOf(SetLocalContactStatusData(contactId, ContactStatus.APPROVED)),
        )
        action.undoBlockContacts(event)
        params.closeBottomSheet()
    }
}
