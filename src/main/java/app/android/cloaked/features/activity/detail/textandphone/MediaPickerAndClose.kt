/*
 * Callback that closes the bottom sheet and then asks the detail action to open the media picker.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

class MediaPickerAndClose(
    private val params: SheetContentParams<DefaultBottomSheet>,
    private val action: ActivityTextAndCallDetailAction,
) : () -> Unit {
    override fun invoke() {
        // Unlike the call and delete callbacks, this one closes the sheet first.
        params.closeBottomSheet()
        action.onMediaPickerClick()
    }
}
