package app.android.cloaked.database

import io.realm.kotlin.CompactOnLaunchCallback

/**
 * Compacts the realm if it is larger than one megabyte and <50% utilized to avoid wasting storage.
 */
class CompactRealm : CompactOnLaunchCallback {
    override fun shouldCompact(totalBytes: Long, usedBytes: Long): Boolean {
        val oneMegabyte = 1024 * 1024
        // The double division avoids integer truncation; 2 MB total with 900 KB used gives 0.43,
        // so it compacts.
        return totalBytes > oneMegabyte &&
                (usedBytes / totalBytes.toDouble()) < 0.50
    }
}
