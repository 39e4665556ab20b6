/*
 * Holds the HTTP client error status range, 400 through 499 inclusive.
 */
package app.android.cloaked.utils.constants

object AppConstants {
    // Client error status codes (400-499)
    @JvmField
    val clientErrorRange = LongRange(400, 499L)

    fun getClientErrorRange(): LongRange = clientErrorRange
}
