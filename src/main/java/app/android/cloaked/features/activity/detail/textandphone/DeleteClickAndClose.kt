/*
 * Callback that forwards a delete tap to the detail action and closes the bottom sheet, with the
 * action running before the close.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

class DeleteClickAndClose(
    private val action: ActivityTextAndCallDetailAction,
    private val params: SheetContentParams<DefaultBottomSheet>,
) : () -> Unit {
    override fun invoke() {
        action.onDeleteClick()
        params.closeBottomSheet()
    }
}
