/*
 * Callback taking a Context: it closes the bottom sheet, then asks the attachment actions to open
 * the camera with that context.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

class OpenCameraAndClose(
    private val params: SheetContentParams<DefaultBottomSheet>,
    private val actions: ActivityTextAttachmentActions,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // The sheet closes before the camera is launched.
        params.closeBottomSheet()
        actions.openCamera(context)
    }
}
