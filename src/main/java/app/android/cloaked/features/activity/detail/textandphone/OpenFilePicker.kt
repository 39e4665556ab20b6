/*
 * Callback taking a Context that asks the attachment actions to open the gallery, without closing
 * any sheet.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context

class OpenFilePicker(
    private val receiver: ActivityTextAttachmentActions,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        receiver.openGallery(context)
    }
}
