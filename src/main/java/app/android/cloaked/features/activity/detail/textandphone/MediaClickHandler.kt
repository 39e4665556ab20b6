/*
 * Function value that passes a media click's URI list unchanged to the attachment actions.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal class MediaClickHandler(
    private val actions: ActivityTextAttachmentActions
) : (List<Any?>) -> Unit {
    override fun invoke(uris: List<Any?>) {
        actions.handleMediaClick(uris)
    }
}
