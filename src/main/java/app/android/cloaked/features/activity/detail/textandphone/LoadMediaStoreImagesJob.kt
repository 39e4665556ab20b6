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
        // Only up to 20 images are queried.
        val galleryImages = context.queryImages(max = 20)

        val holders = galleryImages.map { image ->
            MediaThumbnailFromGallery(
                mediaThumbnailId = Random().nextInt(),
                mimeType = image.mimeType,
                fileUri = image.uri,
                fileSize = image.size,
                duration = 0,
                isVideo = false
            )
        }

        // Replaces the whole thumbnail list rather than merging.
        viewModel.galleryThumbnails.update { holders }
    }
}
