package app.android.cloaked.utils.constants

import kotlin.ranges.e_2

/**
 * Holds constants shared across the app; each is exposed as a static field for Java callers.
 */
object AppConstants {
    // Client error status codes (400-499)
    @JvmField
    val clientErrorRange = e_2(400, 499L)

    fun getClientErrorRange(): e_2 = clientErrorRange
}
