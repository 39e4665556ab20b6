/*
 * Converts identity-share items between domain entities and network DTOs in both directions, and
 * turns a fetched share into domain data. toSharedData unlocks the share key with ShareEncryption,
 * decrypts the payload with that key, and passes the result to IdentitySharedItemParsing. The
 * unlocked key is also stored in the returned IdentitySharedData. toItemDtos and toSharedItem
 * mirror each other: TOTP items go out as text DTOs and come back as TOTP items only when their
 * type marks them.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.domain.entities.IdentitySharedItem.IdentitySharedAddressItem
import app.android.cloaked.domain.entities.IdentitySharedItem.IdentitySharedTextItem
import app.android.cloaked.domain.entities.IdentitySharedItem.IdentitySharedTotpItem
import app.android.cloaked.domain.entities.ShareIdentifierId
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import app.android.cloaked.encryption.v2.share.ShareEncryption

/**
 * TOTP items become text DTOs whose id is the secret's id and whose value is the raw secret, so
 * the DTO shape alone does not tell them apart from text.
 */
fun List<IdentitySharedItem>.toItemDtos() = map { item ->
  when (item) {
    is IdentitySharedAddressItem -> IdentitySharedItemAddressDTO(
      item.id.value,
      item.label,
      IdentityCustomFieldAddressDataDTO(
        item.content.type,
        item.content.streetAddress,
        item.content.unit,
        item.content.city,
        item.content.state,
        item.content.postalCode,
        item.content.country,
      ),
      item.isSensitive,
      item.type,
    )
    is IdentitySharedTextItem ->
      IdentitySharedItemTextDTO(item.id.value, item.label, item.isSensitive, item.content, item.type)
    is IdentitySharedTotpItem ->
      IdentitySharedItemTextDTO(
        item.content.id.value,
        item.label,
        item.isSensitive,
        item.content.secret.value,
        item.type,
      )
  }
}

/**
 * For text DTOs the choice depends on the ordinal of type, so reordering that enum's constants
 * changes which items are rebuilt as TOTP.
 */
fun IdentitySharedItemValueDTO.toSharedItem(): IdentitySharedItem = when (this) {
  is IdentitySharedItemAddressDTO -> {
    // Missing address parts become empty strings, so the domain Address never holds nulls.
    val streetAddress = Address(
      this.value.type,
      this.value.streetAddress ?: "",
      this.value.unit ?: "",
      this.value.city ?: "",
      this.value.state ?: "",
      this.value.postalCode ?: "",
      this.value.country ?: "",
    )
    IdentitySharedAddressItem(ShareIdentifierId(this.id), this.label, this.sensitive, this.type, streetAddress)
  }

  is IdentitySharedItemTextDTO -> when (this.type.ordinal) {
    // These two identifier types carry a TOTP secret instead of plain text
    13, 14 -> IdentitySharedTotpItem(
      ShareIdentifierId(this.id),
      this.label,
      this.sensitive,
      this.type,
      TotpSecretData(TotpSecretId(this.id), TotpSecret(this.value)),
    )
    else -> IdentitySharedTextItem(ShareIdentifierId(this.id), this.label, this.sensitive, this.type, this.value)
  }
}

fun IdentityShareDTO.toSharedData(userId: Long, shareEncryption: ShareEncryption): IdentitySharedData {
  // The key has to be unlocked first because decryptData needs it to read data.
  val unlockKey =
    shareEncryption.unlockSharedKeys(publicKey, privateKey, encryptedSharedPassword, salt)
  val rawItemList = shareEncryption.decryptData(data, unlockKey)

  val sharedIdentityItems = IdentitySharedItemParsing.parseSharedItem(rawItemList)
  return IdentitySharedData(
    userId,
    sharedIdentityItems,
    unlockKey,
    oneTimeView,
    hasFullPermission,
    url,
    createdAt,
    updatedAt,
    expiredAt,
  )
}
