/*
 * Refreshes the first page of the All calls log and stores it, returning failures as a Result.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.CallsLogView
import timber.log.Timber

internal suspend fun DefaultActivityRepository.refreshFirstGlobalCallsLogPage(): Result<Unit> = runCatching {
    fetchCallsLogPage(null, null, CallsLogView.All, false)
}.mapCatching { page ->
    activityDataStore.updateCallsLogActivities(page.data, CallsLogView.All, null)
    // Returning Unit keeps the result type Result<Unit>, whatever the store call returns.
    Unit
}.onFailure { throwable ->
    RequestError.throwableToRequestError(throwable)
    Timber.e(throwable, "Refreshing first global calls log page failed")
}
