/*
 * Reloads the first page of the global inbox in the All view and passes it to activityDataStore.
 * Any error is logged and returned as a failed Result rather than thrown.
 */
package app.android.cloaked.repository.activity

import timber.log.Timber
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.InboxActivityTypeView

internal suspend fun DefaultActivityRepository.refreshFirstGlobalInboxPage(): Result<Unit> =
    try {
        val defaultTypeView = InboxActivityTypeView.All

        // A null identity and false unread and starred flags keep the request from being narrowed
        // to one identity or subset.
        val data =
            fetchInboxPage(
                identityId = null,
                afterTime = null,
                view = defaultTypeView,
                isUnreadOnly = false,
                isStarredOnly = false,
                filterMuted = null,
            )

        activityDataStore.updateInboxActivities(
            data.data,
            defaultTypeView,
            false,
            null,
            true,
        )

        Result.success(Unit)
    } catch (throwable: Throwable) {
        RequestError.throwableToRequestError(throwable)
        Timber.e(throwable, "Refreshing first global inbox page failed")
        Result.failure(throwable)
    }
