/*
 * Handles files picked from a bottom sheet. It closes the sheet through the captured params and
 * then hands the context and the chosen URIs to the attachment actions.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import android.net.Uri
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

internal class SheetFilesSelectedAction(
    private val sheetParams: SheetContentParams<DefaultBottomSheet>,
    private val attachmentActions: ActivityTextAttachmentActions
) :
    (Context, List<Uri>) -> Unit {
    override fun invoke(context: Context, files: List<Uri>) {
        // The close is requested before the files are passed on, so attachment handling begins
        // only after the sheet has been asked to close.
        sheetParams.closeBottomSheet()
        attachmentActions.onFilesSelected(context, files)
    }
}
