package app.android.cloaked.features.seldevel

/**
 * Declares no members; the Seldevel names in use are written inline.
 */
object SeldevelConstants
