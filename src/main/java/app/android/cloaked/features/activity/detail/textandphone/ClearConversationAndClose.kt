/*
 * Callback for the delete-chat sheet: asks the activity action to clear the conversation whose id
 * the sheet holds, then closes the sheet.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.DeleteChatBottomSheet
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

class ClearConversationAndClose(
    private val action: ActivityAction,
    private val params: SheetContentParams<DefaultBottomSheet>,
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException when the current sheet is not a DeleteChatBottomSheet.
        val conversationId = (params.bottomSheet as DeleteChatBottomSheet).conversationID
        action.clearConversation(id = conversationId)
        params.closeBottomSheet()
    }
}
