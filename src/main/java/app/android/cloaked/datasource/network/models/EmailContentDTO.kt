/*
 * Maps one email message from a JSON response into Kotlin through Gson. Each property is bound to
 * its snake_case key by SerializedName. The three timestamps are parsed by
 * ISOZonedDateTimeTypeAdapter. The sender contact and each recipient list hold nested DTOs.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * Every parameter has a default, so Kotlin also builds a no-argument constructor; keys missing
 * from the JSON then keep the values shown here.
 */
data class EmailContentDTO(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("thread_id") val threadId: String = "",
    @SerializedName("attachments") val attachments: List<EmailAttachmentDTO>? = listOf(),
    @SerializedName("has_attachments") val hasAttachments: Boolean = false,
    @SerializedName("subject") val subject: String? = "",
    @SerializedName("sender_email") val senderEmailAddress: String? = "",
    @SerializedName("sender_name") val senderName: String? = null,
    @SerializedName("inbound") val inbound: Boolean? = null,
    @SerializedName("to_recipients") var toRecipients: List<EmailRecipientDTO>? = listOf(),
    @SerializedName("cc_recipients") val ccRecipients: List<EmailRecipientDTO>? = listOf(),
    @SerializedName("bcc_recipients") val bccRecipients: List<EmailRecipientDTO>? = listOf(),
    @SerializedName("read") val read: Boolean = false,
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName(value = "delivery_datetime") val deliveryDateTime: ZonedDateTime = ZonedDateTime.now(),
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName(value = "created_at") val createdAt: ZonedDateTime = ZonedDateTime.now(),
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName(value = "updated_at") val updatedAt: ZonedDateTime = ZonedDateTime.now(),
    @SerializedName(value = "sender_contact") val senderContact: EmailContactDTO? = null,
    @SerializedName(value = "body_preview") val bodyPreview: String? = "",
    @SerializedName(value = "is_encrypted") val isEncrypted: Boolean = false
)
