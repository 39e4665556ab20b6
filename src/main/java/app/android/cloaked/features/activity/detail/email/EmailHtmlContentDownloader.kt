/*
 * Downloads an email activity's HTML through the repository and publishes the outcome in a state
 * flow. Building the object starts the first download at once, and retry starts another. Each run
 * first clears content and error, then writes the new HTML or the converted request error. Every
 * state it emits carries the activity's id.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.repository.activity.ActivityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmailHtmlContentDownloader(
  private val emailActivity: EmailActivity,
  private val activityRepository: ActivityRepository,
  private val coroutineScope: CoroutineScope,
) {

  val activityId: ActivityId = emailActivity.id

  val uiState: MutableStateFlow<EmailHtmlContentUiState> =
    MutableStateFlow(
      EmailHtmlContentUiState(activityId = activityId, content = null, downloadError = null)
    )

  init {
    retry()
  }

  // region Private Functions
  fun retry() {
    // Each call launches a new coroutine and keeps no handle to earlier ones, so overlapping runs
    // each write their own result and the last one to finish wins.
    coroutineScope.launch { downloadEmailHtml() }
  }

  private suspend fun downloadEmailHtml() {
    // First, reset to the "no content, no error" state
    uiState.update {
      EmailHtmlContentUiState(
        activityId = emailActivity.id,
        content = null,
        downloadError = null,
      )
    }

    val downloadResult = activityRepository.createEmailDraft(emailActivity)
    // A success fills content and leaves downloadError null. A failure leaves content null and
    // stores the converted error.
    uiState.update {
      EmailHtmlContentUiState(
        activityId = emailActivity.id,
        content = downloadResult.getOrNull(),
        downloadError = downloadResult.exceptionOrNull()?.let { RequestError.throwableToRequestErrorInstance(it) },
      )
    }
  }
  // endregion Private Functions
}
