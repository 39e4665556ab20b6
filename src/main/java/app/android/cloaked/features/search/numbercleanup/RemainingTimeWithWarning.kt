/*
 * Pairs a preformatted remaining-time string with a flag marking it as critical.
 */
package app.android.cloaked.features.search.numbercleanup

data class RemainingTimeWithWarning(
    val critical: Boolean,
    val remainingTime: String,
)
