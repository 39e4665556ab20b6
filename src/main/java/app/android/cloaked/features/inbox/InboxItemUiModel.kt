package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ContactId

/**
 * Common shape for inbox rows; selection and unread state change only styling, not identity.
 */
sealed interface InboxItemUiModel {
    val id: Long
    val contactId: ContactId
    val timestamp: Long
    val isUnread: Boolean
    val previewText: String
    val isSelected: Boolean
}
