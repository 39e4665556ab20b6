package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2
import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import java.time.LocalDateTime

/**
 * Personal phone record. Both timestamps are read as local date-times without a zone, through the
 * ISO adapter.
 */
data class PersonalPhoneDTO(
    @b_2("id") val id: Long,
    @b_2("verified") val verified: Boolean,
    @b_2("primary") val primary: Boolean,
    @b_2("phone_number") val phoneNumber: String,
    @b_2("created_at") @a_2(ISOLocalDateTimeTypeAdapter::class) val createdAt: LocalDateTime,
    @b_2("updated_at") @a_2(ISOLocalDateTimeTypeAdapter::class) val updatedAt: LocalDateTime,
)
