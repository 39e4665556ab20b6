package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContactId
import java.time.LocalDateTime

/**
 * Contact reached through a cloaked phone. The name parts, company and status may be absent.
 * Status is converted by its own type adapter, and identity holds the owning identity's numeric
 * id.
 */
data class PhoneContactDTO(
    @b_2("cloak_contact_phone") val cloakedPhone: String,
    @b_2("original_phone") val originalPhone: String,
    @b_2("original_name") val originalName: String,
    @b_2("location") val location: String,
    @b_2("id") val id: PhoneContactId,
    @b_2("identity") val identity: Long,
    @b_2("first_name") val firstName: String?,
    @b_2("last_name") val lastName: String?,
    @b_2("company") val company: String?,
    @b_2("status") @a_2(ContactStatusTypeAdapter::class) val status: ContactStatus?,
    @b_2("updated_at") @a_2(ISOLocalDateTimeTypeAdapter::class) val updatedAt: LocalDateTime
)
