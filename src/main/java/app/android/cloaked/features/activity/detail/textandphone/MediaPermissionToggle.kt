/*
 * Function object that passes a media permission result, with its context and integer code,
 * straight to the attachment actions.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context

class MediaPermissionToggle(
    private val receiver: ActivityTextAttachmentActions,
) : (Context, Int, Boolean) -> Unit {
    override fun invoke(context: Context, permission: Int, isGranted: Boolean) {
        receiver.onMediaPermission(context, permission, isGranted)
    }
}
