/*
 * Holds the immutable snapshot the text-and-phone activity detail screen renders, and derives a
 * few flags from it. The derived flags are set when an instance is built, so every copy() computes
 * them again from its own fields.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.features.activity.detail.ActivityItemScrollState
import app.android.cloaked.features.activity.overview.ActivitySectionItemHolder
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

data class ActivityTextAndPhoneUiState(
    val isLoading: Boolean,
    val identityID: Long,
    val isSupportCloak: Boolean,
    val identityName: String,
    val conversationID: String,
    val identityLogo: IdentityThumbnailUiModel?,
    val result: List<ActivitySectionItemHolder>,
    val contactUiState: ContactUiState?,
    val isStarred: Boolean,
    val showStarOption: Boolean,
    val scrollState: ActivityItemScrollState,
) {
    /**
     * True as soon as result has one item; an empty list gives false.
     */
    val hasItems = result.isNotEmpty()

    /**
     * Both flags are false when contactUiState or its contact is null, because the safe call gives
     * null and null never equals an enum constant. At most one of them can be true.
     */
    val isUnknownContact = contactUiState?.contact?.status == ContactStatus.UNKNOWN
    val isBlocked = contactUiState?.contact?.status == ContactStatus.BLOCKED

    companion object {
        /**
         * Start state before any data arrives: isLoading is true, the text fields are blank and
         * the id is 0. There is no contact, so hasItems, isUnknownContact and isBlocked are all
         * false.
         */
        val empty = ActivityTextAndPhoneUiState(
            isLoading = true,
            identityName = "",
            identityID = 0,
            conversationID = "",
            identityLogo = null,
            result = emptyList(),
            isSupportCloak = false,
            scrollState = ActivityItemScrollState.DEFAULT,
            contactUiState = null,
            isStarred = false,
            showStarOption = false
        )
    }
}
