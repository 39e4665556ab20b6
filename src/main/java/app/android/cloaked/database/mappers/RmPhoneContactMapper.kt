/*
 * Converts a phone contact between the domain PhoneContact and the Realm RmPhoneContact.
 * RmMessageContentMapper also uses it for a message's sender contact. Wrapped values are flattened
 * on write: the id becomes its raw value and the status becomes its stored value. Both are rebuilt
 * on read, when missing names also get defaults.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.toLocalDateTime
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmPhoneContactMapper @Inject constructor() : Mapper<RmPhoneContact, PhoneContact> {

    /**
     * The id is unwrapped from PhoneContactId and the status is stored as its raw value; toEntity
     * rebuilds both. cloakedContactPhone goes to the cloakedPhone parameter.
     */
    override fun toDto(entity: PhoneContact): RmPhoneContact =
        RmPhoneContact.Companion.create(
            id = entity.id.value,
            identityId = entity.identityID,
            cloakedPhone = entity.cloakedContactPhone,
            originalPhone = entity.originalPhone,
            originalName = entity.originalName,
            firstName = entity.firstName,
            lastName = entity.lastName,
            company = entity.company,
            location = entity.location,
            status = entity.status.value,
            updatedAt = entity.updatedAt.fromLocalDateTime(),
        )

    /**
     * Null first or last names come back as empty strings, so a contact saved without names reads
     * back with "" rather than null. ContactStatus.fromValue decides what a stored status value
     * becomes.
     */
    override fun toEntity(dto: RmPhoneContact): PhoneContact =
        PhoneContact(
            id = PhoneContactId(dto.id),
            identityID = dto.identityID,
            status = ContactStatus.fromValue(dto.status),
            firstName = dto.firstName ?: "",
            lastName = dto.lastName ?: "",
            cloakedContactPhone = dto.cloakedPhone,
            originalPhone = dto.originalPhone,
            originalName = dto.originalName,
            company = dto.company,
            location = dto.location,
            updatedAt = dto.updatedAt.toLocalDateTime(),
        )
}
