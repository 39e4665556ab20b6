/*
 * Options-sheet callback that takes the contact id, sends it to the activity action as an
 * undo-unblock event, then closes the sheet.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.activity.common.ActivityUndoUnblockContactEvent
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.TextAndCallMenuOptionsBottomSheet
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

class UnblockContactAndClose(
    private val action: ActivityAction,
    private val params: SheetContentParams<DefaultBottomSheet>,
) : () -> Unit {
    override fun invoke() {
        // The cast and !! throw unless the sheet is a TextAndCallMenuOptionsBottomSheet with a
        // non-null contact id.
        val contactId = (params.bottomSheet as TextAndCallMenuOptionsBottomSheet).contactId!!
        action.undoUnblockContact(ActivityUndoUnblockContactEvent(contactId))
        params.closeBottomSheet()
    }
}
