/*
 * Shows RecipientInfoBox in a Compose preview, with sample HTML text, a sample cloak, no favicon,
 * no action types and the manage-verification button hidden.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.EmailContent

/**
 * Only the preview tooling calls this private function, so the unused warning is suppressed.
 */
@Suppress("UnusedPrivateMember")
@Composable
@Preview
private fun RecipientInfoBoxPreview() {
  // Both ids are 0, so the inner content state matches the outer activity.
  RecipientInfoBox(
    uiState =
      EmailContentUiState(
        activityId = ActivityId(0L),
        action = EmailContent(),
        content =
          EmailHtmlContentUiState(
            activityId = ActivityId(0L),
            content = "lorem ipsum dolor sit amet",
            downloadError = null,
          ),
        cloak = Cloak.SAMPLE,
        faviconUrl = null,
        actionTypes = emptyList(),
        false,
        false,
      ),
    showManageVerificationBtn = false,
    onManageVerificationBtnClick = RecipientInfoBoxPreviewEmptyAction,
  )
}
