/*
 * Each time the observed owner starts, launches deleteExpiredFiles on the given scope without
 * waiting for it in onStart; both lambdas are called afresh on every start.
 */
package app.android.cloaked.filecache

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ClearFileCacheLifecycleObserver(
    private val fileCache: () -> FileCache,
    private val appCoroutineScope: () -> CoroutineScope,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        appCoroutineScope().launch {
            fileCache().deleteExpiredFiles()
        }
    }
}
