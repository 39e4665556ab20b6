/*
 * Bridges app image types to loading and drawing: builds an ImageLoadRequest for a URL, turns an
 * optional Bitmap into an ImagePainter, and maps ContentMode to a ScaleMode or a ContentScaling
 * preset, FILL to FILL and FIT to FIT.
 */
package app.graphics.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.graphics.core.BitmapImage
import app.graphics.layout.ContentScaling
import app.graphics.model.ContentMode
import app.graphics.model.ImageSize
import app.graphics.paint.ImagePainter
import app.images.ImageLoadRequest
import app.images.size.FixedSize
import app.images.size.ScaleMode
import app.images.size.TargetSize

fun Context.buildImageRequest(url: String, contentMode: ContentMode): ImageLoadRequest {
    val builder = ImageLoadRequest.Builder(this)
    builder.data = url
    builder.applyDefaults()
    val original = TargetSize.ORIGINAL
    builder.sizeResolver = FixedSize(original)
    builder.invalidateResolved()
    builder.scale = contentMode.toScale()
    return builder.build()
}


private fun ContentMode.toScale(): ScaleMode = when (this) {
    ContentMode.FILL -> ScaleMode.FILL
    ContentMode.FIT -> ScaleMode.FIT
}

fun Context.toPainter(bitmap: Bitmap?, size: ImageSize?): ImagePainter? {
    return bitmap?.let { bmp ->
        val conv = BitmapDrawable(this.resources, bmp).bitmap
        // A non-null size truncates width and height with toInt and scales without filtering, so
        // 120.9 by 80.2 gives a 120 by 80 bitmap; a null size keeps the bitmap as is, and a null
        // bitmap returns null.
        val scaled = size?.let { Bitmap.createScaledBitmap(conv, it.width.toInt(), it.height.toInt(), false) } ?: conv

        ImagePainter(BitmapImage(scaled))
    }
}

fun ContentMode.toContentScale(): ContentScaling {
    return when (this) {
        ContentMode.FILL -> ContentScaling.Presets.FILL
        ContentMode.FIT -> ContentScaling.Presets.FIT
    }
}
