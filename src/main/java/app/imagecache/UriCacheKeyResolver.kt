package app.imagecache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import coil.key.Keyer
import coil.request.Options

/** Resolves cache keys for uris, adding the night mode bits to resource uris. */
class UriCacheKeyResolver : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        val uri = data

        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Appends the night mode bits of the current configuration.
            val resourceUri = uri.toString()
            val configuration = options.context.resources.configuration

            // Resource uris get one key per night mode, e.g. "...-32" for UI_MODE_NIGHT_YES, so
            // light and dark variants are cached apart.
            val res = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            "$resourceUri-$res"
        } else {
            // Other schemes use the plain uri string and ignore the configuration.
            uri.toString()
        }
    }
}
