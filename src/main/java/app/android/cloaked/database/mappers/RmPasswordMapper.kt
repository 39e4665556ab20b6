/*
 * Maps a stored password between the domain CloakPassword and the Realm RmStorePassword. Writing
 * requires an id and fills defaults for a missing url or timestamp, and reading requires a
 * non-null password value.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.mapper.Mapper

import io.realm.kotlin.types.RealmInstant
import javax.inject.Inject

class RmPasswordMapper @Inject constructor() : Mapper<RmStorePassword, CloakPassword> {

    override fun toDto(entity: CloakPassword): RmStorePassword {
        // A CloakPassword with a null id is rejected here with IllegalStateException before any
        // record is built.
        if (entity.id == null) {
            throw IllegalStateException("CloakPassword without an id can not be saved in database")
        }
        // A null url is stored as an empty string and a null updatedAt as RealmInstant.MIN.
        // Reading these back gives "" and the time that MIN converts to, not null.
        return RmStorePassword.create(
            id = entity.id!!,
            passwordURL = entity.url ?: "",
            password = entity.value,
            updatedAt = entity.updatedAt?.fromZonedDateTime() ?: RealmInstant.MIN,
        )
    }

    /**
     * checkNotNull throws IllegalStateException when the stored password is null. The url is
     * returned as stored, with no empty-to-null conversion.
     */
    override fun toEntity(dto: RmStorePassword): CloakPassword =
        CloakPassword(
            id = dto.id,
            value = checkNotNull(dto.password),
            url = dto.passwordURL,
            updatedAt = dto.updatedAt.toZonedDateTime(),
        )
}
