/*
 * Parses a color string into an ARGB Int, falling back to white.
 */
package app.android.cloaked.utils.ui.ext

import android.graphics.Color
import timber.log.Timber

/**
 * An empty string gives white without logging, and a string that fails to parse is logged before
 * white is returned.
 */
fun String.parseColorOrDefault(): Int {
    return try {
        if (isNotEmpty()) {
            Color.parseColor(this)
        } else {
            Color.WHITE
        }
    } catch (e: IllegalArgumentException) {
        Timber.e(e, "Failed to parse color string $this")
        Color.WHITE
    }
}
