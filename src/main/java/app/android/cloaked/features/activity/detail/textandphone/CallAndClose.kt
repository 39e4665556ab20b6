/*
 * Zero-argument callback that forwards a call tap to the detail action, then closes the bottom
 * sheet it came from.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

class CallAndClose(
    private val action: ActivityTextAndCallDetailAction,
    private val params: SheetContentParams<DefaultBottomSheet>,
) : () -> Unit {
    override fun invoke() {
        action.onCallClick()
        params.closeBottomSheet()
    }
}
