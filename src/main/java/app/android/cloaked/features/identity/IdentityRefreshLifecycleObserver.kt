/*
 * Keeps identity data refreshing on a timer while an observed lifecycle is started. onStart
 * launches a loop in the injected app-wide scope that calls the repository's observeRefresh(false)
 * every 30 seconds, and onStop cancels that loop through the stored job.
 */
package app.android.cloaked.features.identity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.repository.identity.IdentitiesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Singleton
class IdentityRefreshLifecycleObserver @Inject constructor(
  private val identitiesRepository: IdentitiesRepository,
  @AppCoroutineScope private val appCoroutineScope: CoroutineScope,
) : DefaultLifecycleObserver {
  internal var refreshJob: Job? = null
  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    // The job is kept in refreshJob because this scope is not tied to the owner, so the cancel in
    // onStop is what ends the loop.
    refreshJob = appCoroutineScope.launch {
      while (isActive) {
        // The wait comes first, so the first refresh runs 30 seconds after onStart.
        delay(30.seconds)
        identitiesRepository.observeRefresh(false)
      }
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    refreshJob?.cancel()
  }
}
