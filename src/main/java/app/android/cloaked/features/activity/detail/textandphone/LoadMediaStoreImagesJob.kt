/*
 * Queries up to 20 gallery images and publishes them as unselected thumbnails in the view model's
 * gallery state, replacing any previous list.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import app.android.cloaked.utils.ui.ext.queryImages
import kotlinx.coroutines.flow.update
import java.util.Random

internal class LoadMediaStoreImagesJob(
    private val context: Context,
    private val viewModel: ActivityTextAndCallDetailViewModel
) {
    suspend operator fun invoke() {
        val galleryImages = queryImages(context, limit = 20)

        // Each thumbnail gets a random integer id, and selectionPosition starts at 0 because
        // nothing is selected yet.
        val holders = galleryImages.map { image ->
            MediaThumbnailFromGallery(
                id = Random().nextInt(),
                contentType = image.mimeType,
                uri = image.uri,
                size = image.size,
                selectionPosition = 0,
                isSelected = false
            )
        }

        viewModel._galleryThumbnails.update { holders }
    }
}
