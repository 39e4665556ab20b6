/*
 * Holds one gallery media entry together with its selection order and selected flag. Through the
 * parcelize plugin it can be written into a Parcel or a Bundle.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaThumbnailFromGallery(
    val id: Int,
    val contentType: String,
    val uri: Uri,
    val size: Long,
    val selectionPosition: Int,
    val isSelected: Boolean,
) : Parcelable
