package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.EmailIdentifier
import app.android.cloaked.features.activity.common.EmailAttachmentUiModel

/**
 * UI state for email content display.
 * Contains all information needed to display an email message with its attachments.
 */
data class EmailContentUiState(
    /** Activity ID of the email */
    val activityId: ActivityId,

    /** The email content */
    val email: EmailContent,

    /** HTML content state for displaying the email body */
    val htmlContent: EmailHtmlContentUiState,

    /** Associated cloak information, if any */
    val cloak: Cloak?,

    /** The cloaked email identifier, if any */
    val cloakedEmail: EmailIdentifier?,

    /** UI models for attachments */
    val attachments: List<EmailAttachmentUiModel>,

    /** Whether the inline email content is currently expanded. */
    val isExpanded: Boolean,

    /** Whether the email content is always shown expanded. */
    val alwaysExpanded: Boolean
)
