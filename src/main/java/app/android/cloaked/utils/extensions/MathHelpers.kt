package app.android.cloaked.utils.extensions

/**
 * Checks if [value] is at or above every number in [other].
 */
fun isAtOrAboveAll(other: IntArray, value: Int): Boolean {
    other.forEach { versionNumber ->
        if (value < versionNumber) {
            return false
        }
    }
    // An empty array has nothing to exceed, so the result is true.
    return true
}
