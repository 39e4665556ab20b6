/*
 * Sends a compose-message request through the activity API and, when the response maps to an
 * activity, saves that activity to the local data store.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.datasource.network.models.ComposeMessageRequest
import timber.log.Timber

internal suspend fun DefaultActivityRepository.composeMessage(): Result<Unit> {
    // Any throwable from the request, the mapping or the save is logged and returned as
    // Result.failure rather than rethrown.
    return try {
        // No sender is available, so building the request always fails.
        val senderId: String? = null
        val activityInfoDto =
            activityApi.composeMessage(
                ComposeMessageRequest(
                    senderId = senderId!!,
                    to = emptyList(),
                    subject = "",
                    body = "",
                    attachments = emptyList(),
                ),
            )
        // A null mapping result skips the save but still reports success.
        activityMapper.mapToEntity(activityInfoDto)?.let { activityInfo ->
            activityDataStore.saveActivity(activityInfo)
        }
        Result.success(Unit)
    } catch (throwable: Throwable) {
        Timber.e(throwable, "Failed to compose message")
        Result.failure(throwable)
    }
}
