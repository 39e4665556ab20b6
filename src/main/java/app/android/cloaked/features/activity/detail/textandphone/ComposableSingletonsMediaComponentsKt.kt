/*
 * Stores three composables, each laying out two thumbnails in a row with 14dp spacing and top
 * alignment. Each pair varies one or two inputs so the variants appear next to each other. Upload
 * media thumbnails differ by isMediaAttachment. Upload file thumbnails differ by the length of
 * their singleFileSize text. Gallery thumbnails differ by scaleType and preSelected. Every entry
 * uses Uri.EMPTY as its file or uri, and every callback is a no-op.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each field in this object is a shared composable instance read by callers in place of an inline
 * lambda.
 */
internal object `ComposableSingletons$MediaComponentsKt` {
    /**
     * Renders two upload media thumbnails. Both entries share id 0 and empty text fields.
     */
    @JvmField
    val `lambda-1` =
            composableLambdaInstance(-452821393, false, @Composable {
                // The first entry leaves isMediaAttachment at its declared default and the second
                // sets it true. That flag is the only input that differs between the two
                // thumbnails. The trailing callback takes an Int and ignores it.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top,
                    content = {
                        uploadMediaThumbnail(
                            FileToUpload(
                                id = 0,
                                singleFileSize = "",
                                fileName = "",
                                file = Uri.EMPTY
                            ),
                            {},
                            {},
                            { _: Int -> }
                        )
                        uploadMediaThumbnail(
                            FileToUpload(
                                id = 0,
                                singleFileSize = "",
                                fileName = "",
                                file = Uri.EMPTY,
                                isMediaAttachment = true
                            ),
                            {},
                            {},
                            { _: Int -> }
                        )
                    }
                )
            })

    /**
     * Renders two upload file thumbnails that differ in the text placed in singleFileSize.
     */
    @JvmField
    val `lambda-2` =
            composableLambdaInstance(-1373484031, false, @Composable {
                // A long label containing spaces sits next to a five-character one, so the row
                // shows how the thumbnail handles both lengths. The second entry also sets
                // isMediaAttachment true.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top,
                    content = {
                        uploadFileThumbnail(
                            FileToUpload(
                                id = 0,
                                singleFileSize = "fileName asdf sadf.pdf",
                                fileName = "",
                                file = Uri.EMPTY
                            ),
                            {},
                            {},
                            { _: Int -> }
                        )
                        uploadFileThumbnail(
                            FileToUpload(
                                id = 0,
                                singleFileSize = "f.pdf",
                                fileName = "",
                                file = Uri.EMPTY,
                                isMediaAttachment = true
                            ),
                            {},
                            {},
                            { _: Int -> }
                        )
                    }
                )
            })

    /**
     * Renders two gallery thumbnails with id 0, empty path and size 0.
     */
    @JvmField
    val `lambda-3` =
            composableLambdaInstance(-526345706, false, @Composable {
                // The first entry uses scaleType 2 with preSelected true. The second uses
                // scaleType -1 with preSelected false. The clickSelect callback receives an Int
                // and a Boolean and discards both.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top,
                    content = {
                        galleryMediaThumbnail(
                            galleryMediaThumbnail = MediaThumbnailFromGallery(
                                id = 0,
                                path = "",
                                uri = Uri.EMPTY!!,
                                size = 0L,
                                scaleType = 2,
                                preSelected = true
                            ),
                            clickSelect = { _: Int, _: Boolean -> }
                        )
                        galleryMediaThumbnail(
                            galleryMediaThumbnail = MediaThumbnailFromGallery(
                                id = 0,
                                path = "",
                                uri = Uri.EMPTY!!,
                                size = 0L,
                                scaleType = -1,
                                preSelected = false
                            ),
                            clickSelect = { _: Int, _: Boolean -> }
                        )
                    }
                )
            })
}
