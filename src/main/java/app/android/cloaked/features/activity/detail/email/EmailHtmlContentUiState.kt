package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityId

/**
 * State of the HTML content downloaded for an [EmailActivity].
 *
 * @property [activityId] The id of the activity that the [content] was downloaded for.
 * @property [content] The email's HTML, or null if it's not available.
 * @property [downloadError] The error that occurred while downloading the [content], if any.
 */
data class EmailHtmlContentUiState(
  val activityId: ActivityId,
  val content: String?,
  val downloadError: RequestError?,
)
