/*
 * Holds the dispatcher and scope used for cache work, along with fixed size limits.
 */
package app.android.cloaked.filecache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

internal class FileCacheConfig(
    val ioDispatcher: CoroutineDispatcher,
    val applicationScope: CoroutineScope,
) {
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes.
     */
    val maxCacheBytes: Long = 200.mbToBytes()

    val bufferBytes: Long = 16.kbToBytes()
}
