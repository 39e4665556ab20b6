/*
 * Emits one FileDownloadInProgress whose two counters are both zero into the collecting flow.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.filecache.FileDownloadInProgress
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FileDownloadInProgress>.emitInitialProgress() {
  emit(FileDownloadInProgress(0L, 0L))
}
