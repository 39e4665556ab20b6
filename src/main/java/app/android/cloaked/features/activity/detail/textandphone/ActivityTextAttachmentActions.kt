/*
 * Declares the attachment and media operations of a text detail screen, from choosing a source and
 * handling permission results to selecting files, opening, sending and clearing attachments.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import android.net.Uri
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.MessageAttachment

interface ActivityTextAttachmentActions {
    fun addAttachment(uri: Uri, fileName: String, type: AttachmentType)
    /**
     * Removal takes a position, so callers refer to pending attachments by index.
     */
    fun removeAttachmentAt(index: Int)
    fun sendMedia(mediaList: List<MessageAttachment>)
    fun clearAttachments()
    fun openCamera(context: Context)
    fun openGallery(context: Context)
    fun openFilePicker(context: Context)
    fun onAttachmentOpen(type: AttachmentType,url: String)
    /**
     * requestCode lets one implementation tell which permission request this result answers.
     */
    fun onMediaPermission(
        context: Context,
        requestCode: Int,
        granted: Boolean
    )
    fun onFilesSelected(context: Context, selectedFiles: List<Uri>)
}
