/*
 * Turns the attachment actions' file handler into a function value, passing the attachment type
 * and file name through unchanged.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.AttachmentType

internal class FileClickHandler(
    private val actions: ActivityTextAttachmentActions
) : (AttachmentType, String) -> Unit {
    override fun invoke(type: AttachmentType, fileName: String) {
        actions.handleFileClick(type, fileName)
    }
}
