/*
 * Immutable state of an email thread screen; the activity id list and scroll position are derived
 * lazily from result and selectedActivityId.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.detail.ActivityItemScrollState
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

/**
 * Public state for screen
 */
data class EmailThreadListUiState(
    val isLoading: Boolean,
    val title: String,
    val identityTitle: String,
    val isReadOnly: Boolean,
    val contactUiState: ContactUiState?,
    val result: List<EmailContentUiState>,
    val isStarred: Boolean,
    val showStarOption: Boolean,
    val threadId: String,
    val selectedActivityId: ActivityId
) {
    /**
     * Computed once, on first read, in result order.
     */
    val activityIds: List<ActivityId> by lazy {
        result.map { it.activityId }
    }

    // Index of the selected activity in the thread, and whether it is present at all
    val scrollState: ActivityItemScrollState by lazy {
        // indexOfFirst gives -1 when nothing matches; ids [5, 7, 9] with 7 selected yield true and
        // index 1, with 4 selected false and -1.
        val isSelectedPresent = result.indexOfFirst { it.activityId == selectedActivityId } > -1
        ActivityItemScrollState(
            isSelectedPresent,
            result.indexOfFirst { it.activityId == selectedActivityId }
        )
    }

    companion object {
        @JvmField
        val EMPTY = EmailThreadListUiState(
            isLoading = true,
            title = "",
            identityTitle = "",
            isReadOnly = false,
            contactUiState = null,
            result = emptyList(),
            isStarred = false,
            showStarOption = false,
            threadId = "",
            selectedActivityId = ActivityId(0L)
        )
    }
}
