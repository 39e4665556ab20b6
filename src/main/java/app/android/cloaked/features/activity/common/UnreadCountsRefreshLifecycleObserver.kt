package app.android.cloaked.features.activity.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Refreshes the unread counts each time the app comes to the foreground; log-out cancels a refresh
 * still running through refreshJob. One instance for the app: the session start adds it to the
 * process lifecycle and log-out removes that same one.
 */
@Singleton
class UnreadCountsRefreshLifecycleObserver @Inject constructor(
    private val refreshUnreadCountUseCase: RefreshUnreadCountUseCase,
    @AppCoroutineScope private val appCoroutineScope: CoroutineScope,
) : DefaultLifecycleObserver {
    var refreshJob: Job? = null
        private set

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        refreshJob?.cancel()
        refreshJob = appCoroutineScope.launch {
            refreshUnreadCountUseCase.execute()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        refreshJob?.cancel()
    }
}
