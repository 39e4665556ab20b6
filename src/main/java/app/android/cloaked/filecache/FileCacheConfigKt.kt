/*
 * Convert kilobyte and megabyte counts to bytes in powers of 1024.
 */
package app.android.cloaked.filecache

internal fun Int.mbToBytes(): Long {
    // The Long factors widen the product, so 2048 gives 2,147,483,648 without Int overflow.
    return (this * 1024L * 1024L)
}

internal fun Int.kbToBytes(): Long {
    return (this * 1024L)
}
