/*
 * Maps a whole identity share, with its items, keys, flags and timestamps, between the domain
 * IdentitySharedData and the Realm RmIdentityShareData. Item conversion is delegated to the
 * injected RmIdentityShareItemMapper through the list helpers mapToDtos and mapToEntities. The
 * nested ShareEncryptionKeys object is flattened into four separate columns on write and rebuilt
 * from them on read.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.database.model.RmIdentityShareData
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.ShareEncryptionKeys
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.mapToDtos
import app.android.cloaked.mapper.mapToEntities

import io.realm.kotlin.ext.toRealmList
import javax.inject.Inject

class RmIdentityShareMapper @Inject constructor(private val sharedItemMapper: RmIdentityShareItemMapper) : Mapper<RmIdentityShareData, IdentitySharedData> {

    /**
     * The item list is converted first and then wrapped with toRealmList so the record can hold it
     * as a Realm collection. The three ZonedDateTime values go through fromZonedDateTime.
     * privateKey, publicKey, password and salt are copied out of entity.keys one by one.
     */
    override fun toDto(entity: IdentitySharedData): RmIdentityShareData =
        RmIdentityShareData.create(
            id = entity.id,
            data = sharedItemMapper.mapToDtos(entity.items).toRealmList(),
            privateKey = entity.keys.privateKey,
            publicKey = entity.keys.publicKey,
            password = entity.keys.password,
            salt = entity.keys.salt,
            oneTimeView = entity.isOneTimeView,
            hasFullPermission = entity.hasFullPermission,
            url = entity.url,
            expiresAt = entity.expiresAt.fromZonedDateTime(),
            createdAt = entity.createdAt.fromZonedDateTime(),
            updatedAt = entity.updatedAt.fromZonedDateTime(),
        )

    /**
     * Builds a fresh ShareEncryptionKeys from the four stored key columns. Each stored item goes
     * through the item mapper, so any null-value error raised there surfaces from this call too.
     */
    override fun toEntity(dto: RmIdentityShareData): IdentitySharedData =
        IdentitySharedData(
            id = dto.id,
            items = sharedItemMapper.mapToEntities(dto.data),
            keys = ShareEncryptionKeys(
                privateKey = dto.privateKey,
                publicKey = dto.publicKey,
                salt = dto.salt,
                password = dto.password,
            ),
            isOneTimeView = dto.oneTimeView,
            hasFullPermission = dto.hasFullPermission,
            url = dto.url,
            createdAt = dto.createdAt.toZonedDateTime(),
            updatedAt = dto.updatedAt.toZonedDateTime(),
            expiresAt = dto.expiresAt.toZonedDateTime(),
        )
}
