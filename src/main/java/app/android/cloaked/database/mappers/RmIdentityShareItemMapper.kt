/*
 * Converts identity share items between the domain sealed hierarchy and the single Realm record
 * type RmIdentityShareItem, in both directions. Writing dispatches on the Kotlin subclass and
 * calls a separate factory per content kind, while reading dispatches on the stored type string. A
 * round trip therefore depends on the type value agreeing with the content column that was filled.
 * The class holds no state and is handed to RmIdentityShareMapper to convert each item of a share.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.model.RmIdentityShareItem
import app.android.cloaked.database.model.toAddress
import app.android.cloaked.database.model.toRmAddress
import app.android.cloaked.database.model.toRmTotpSecret
import app.android.cloaked.database.model.toTotpSecretData
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmIdentityShareItemMapper @Inject constructor() : Mapper<RmIdentityShareItem, IdentitySharedItem> {

    /**
     * The when has no else branch, so it compiles only while these three subclasses cover every
     * IdentitySharedItem. A new subclass must get its own factory call here. The type value is
     * written unchanged next to the content, and toEntity later reads it back to choose a branch.
     */
    override fun toDto(entity: IdentitySharedItem): RmIdentityShareItem =
        when (entity) {
            is IdentitySharedItem.IdentitySharedTextItem -> RmIdentityShareItem.createTextItem(
                id = entity.id.value,
                label = entity.label,
                text = entity.content,
                isSensitive = entity.isSensitive,
                type = entity.type.value,
            )
            is IdentitySharedItem.IdentitySharedAddressItem -> RmIdentityShareItem.createAddressItem(
                id = entity.id.value,
                label = entity.label,
                address = entity.content.toRmAddress(),
                isSensitive = entity.isSensitive,
                type = entity.type.value,
            )
            is IdentitySharedItem.IdentitySharedTotpItem -> RmIdentityShareItem.createTotpItem(
                id = entity.id.value,
                label = entity.label,
                totp = entity.content.toRmTotpSecret(),
                isSensitive = entity.isSensitive,
                type = entity.type.value,
            )
        }

    /**
     * Only Address and the two TOTP type values pick a structured branch; any other string,
     * including an unknown one, becomes a text item. A row whose type says Address or TOTP but
     * whose matching value column is null throws NullPointerException at the !! instead of falling
     * back to text.
     */
    override fun toEntity(dto: RmIdentityShareItem): IdentitySharedItem =
        when (dto.type) {
            ShareIdentifierType.Address.value -> IdentitySharedItem.IdentitySharedAddressItem(
                id = ShareIdentifierId.validate(dto.id),
                label = dto.label,
                isSensitive = dto.sensitive,
                type = ShareIdentifierType.fromValue(dto.type),
                content = dto.addressValue!!.toAddress(),
            )

            // TotpSecret and TotpURL share one content shape. fromValue(dto.type) keeps which of
            // the two it was, so a TotpURL item comes back as TotpURL and not as TotpSecret.
            ShareIdentifierType.TotpSecret.value, ShareIdentifierType.TotpURL.value -> IdentitySharedItem.IdentitySharedTotpItem(
                id = ShareIdentifierId.validate(dto.id),
                label = dto.label,
                isSensitive = dto.sensitive,
                type = ShareIdentifierType.fromValue(dto.type),
                content = dto.totpValue!!.toTotpSecretData(),
            )

            else -> IdentitySharedItem.IdentitySharedTextItem(
                id = ShareIdentifierId.validate(dto.id),
                label = dto.label,
                isSensitive = dto.sensitive,
                type = ShareIdentifierType.fromValue(dto.type),
                content = dto.textValue ?: "",
            )
        }
}
