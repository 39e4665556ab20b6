/*
 * Starts a fetch as a cancellable Job and exposes its progress as a mutable LoadingState flow.
 */
package app.android.cloaked.repository.identity

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import app.android.cloaked.repository.base.LoadingState

interface IdentitiesFetcher {
  fun fetchResults(): Job
  fun fetchProgress(): MutableStateFlow<LoadingState>
}
