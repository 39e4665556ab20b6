/*
 * Contract for checking a URL string; true means the URL is accepted.
 */
package app.android.cloaked.utils.validator

interface UrlValidator {
    fun validate(url: String): Boolean
}
