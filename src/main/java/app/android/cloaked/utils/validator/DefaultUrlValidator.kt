/*
 * Injectable UrlValidator that rejects empty text first, then needs Patterns.WEB_URL to match the
 * whole URL after lowercasing it in the default locale.
 */
package app.android.cloaked.utils.validator

import android.util.Patterns
import java.util.Locale

class DefaultUrlValidator @javax.inject.Inject constructor() : UrlValidator {
    override fun validate(url: String): Boolean {
        return url.isNotEmpty() && Patterns.WEB_URL.matcher(
            url.lowercase(Locale.getDefault())
        ).matches()
    }
}
