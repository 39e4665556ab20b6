package app.imagecache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import app.request.Options

/** Resolves cache keys for uris, adding the night mode bits to resource uris. */
class UriCacheKeyResolver : CacheKeyResolver {
    override fun resolveKey(data: Any, options: Options): String {
        // Any data that is not a Uri throws ClassCastException.
        val uri = data as Uri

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
