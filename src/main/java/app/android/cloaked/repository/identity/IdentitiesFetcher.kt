package app.android.cloaked.repository.identity

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Exposes the running fetch job and its progress, which callers may update.
 */
interface IdentitiesFetcher {
  val fetchResults: Job
  val fetchProgress: MutableStateFlow<DataDownloadState>
}
