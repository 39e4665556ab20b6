/*
 * Holds one email's metadata, recipients and timestamps as a parcelable value, and derives reply
 * recipient lists from it. The full constructor takes every field. The short constructor fills all
 * fields except subject, preview and To recipients with empty or default values. Both list methods
 * put CC recipients before To recipients, leave out the caller's own address, and keep duplicates.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailContent(
    val id: EmailContentId,
    val threadId: String,
    val subject: String?,
    val bodyPreview: String?,
    val attachments: List<EmailAttachment>,
    val hasAttachments: Boolean,
    val senderEmailAddress: String?,
    val senderName: String?,
    val inbound: Boolean,
    val read: Boolean,
    val senderContact: EmailContact?,
    val toRecipients: List<EmailRecipient>,
    val ccRecipients: List<EmailRecipient>,
    val bccRecipients: List<EmailRecipient>,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val deliveryDateTime: ZonedDateTime
) : Parcelable {

    /**
     * The id is 0 and the thread is empty. Each timestamp is read by its own now() call, so the
     * three times can differ slightly.
     */
    constructor(
        subject: String = "",
        bodyPreview: String = "",
        toRecipients: List<EmailRecipient> = emptyList()
    ) : this(
        id = EmailContentId(0L),
        threadId = "",
        subject = subject,
        bodyPreview = bodyPreview,
        attachments = emptyList(),
        hasAttachments = false,
        senderEmailAddress = "",
        senderName = null,
        inbound = false,
        read = false,
        senderContact = null,
        toRecipients = toRecipients,
        ccRecipients = emptyList(),
        bccRecipients = emptyList(),
        createdAt = ZonedDateTime.now(),
        updatedAt = ZonedDateTime.now(),
        deliveryDateTime = ZonedDateTime.now()
    )

    // Recipients without an address are kept; the selected address is left out
    fun getAllRecipients(selectedEmail: EmailIdentifier?): List<String> {
        // A blank or null name falls back to the address. For example, name "" with address "a@x"
        // yields "a@x", and an entry with neither is dropped. When selectedEmail is null, every
        // entry passes the filter.
        return (ccRecipients + toRecipients)
            .asSequence()
            .filter { it.emailAddress == null || it.emailAddress != selectedEmail?.emailAddress }
            .mapNotNull { it.name?.ifEmpty { null } ?: it.emailAddress }
            .toList()
    }

    /**
     * Entries with a null address pass the filter but are then dropped by mapNotNull, so only
     * actual addresses remain.
     */
    fun getAllRecipientsEmails(selectedEmail: EmailIdentifier?): List<String> {
        return (ccRecipients + toRecipients)
            .asSequence()
            .filter { it.emailAddress == null || it.emailAddress != selectedEmail?.emailAddress }
            .mapNotNull { it.emailAddress }
            .toList()
    }

}
