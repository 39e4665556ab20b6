package app.android.cloaked.features.identity.detail.sharing.common

import app.android.cloaked.datasource.network.models.IdentitySharingPatchType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.domain.entities.ShareIdentifierType
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import app.android.cloaked.domain.entities.typeOf

/**
 * Compares the share before and after an edit and picks the patch kind to send. Items are compared
 * by type list only, in order, so a reorder counts as a change but an edited label or content of
 * the same type does not. Returns null when nothing changed and no expiry was picked.
 */
fun IdentitySharedData.resolvePatchType(
  updatedSharedData: IdentitySharedData,
  isExpiresSelected: Boolean,
): IdentitySharingPatchType? {
  val itemsChanged = items.map { it.type } != updatedSharedData.items.map { it.type }
  val isPasswordDifferent = keys.password != updatedSharedData.keys.password
  return when {
    itemsChanged && isExpiresSelected && isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA_EXPIRY_PASSWORD
    itemsChanged && isExpiresSelected && !isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA_EXPIRY
    itemsChanged && !isExpiresSelected && isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA_PASSWORD
    itemsChanged && !isExpiresSelected && !isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA
    !itemsChanged && isExpiresSelected && isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_EXPIRY_PASSWORD
    !itemsChanged && isExpiresSelected && !isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_EXPIRY
    // Reached only with items unchanged and no expiry selected, so the password is the sole
    // change.
    isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_PASSWORD
    else -> null
  }
}

/**
 * Name is always first, then the built-in fields in fixed order, then one entry per custom field
 * in the field's own order. Duplicate types are kept, so two text fields give two Text entries.
 */
fun Cloak.collectShareIdentifierTypes(): ArrayList<ShareIdentifierType> = ArrayList(
  listOfNotNull(
    ShareIdentifierType.Name,
    if (websiteUrl != null) ShareIdentifierType.Website else null,
    if (email != null) ShareIdentifierType.CloakedEmail else null,
    if (phoneNumber != null) ShareIdentifierType.CloakedPhone else null,
    if (password != null) ShareIdentifierType.CloakedPassword else null,
    if (username != null) ShareIdentifierType.Username else null,
  ),
).apply {
  // ArrayList is returned because the custom-field types are appended after the fixed ones.
  if (customFields.isNotEmpty()) {
    addAll(
      customFields.map {
        it.typeOf().toShareIdentifierType()
      },
    )
  }
}

/**
 * Each UI item maps to the shared item of the same shape, keeping id, label, sensitivity and type.
 */
fun ShareIdentifierUiItem.toSharedItem(): IdentitySharedItem = when (this) {
  is ShareIdentifierUiItem.ShareIdentifierAddressUiItem -> IdentitySharedItem.IdentitySharedAddressItem(
    id = this.id,
    label = this.label,
    isSensitive = this.isSensitive,
    type = this.type,
    address = this.content,
  )
  is ShareIdentifierUiItem.ShareIdentifierTextUiItem -> IdentitySharedItem.IdentitySharedTextItem(
    id = this.id,
    label = this.label,
    isSensitive = this.isSensitive,
    type = this.type,
    text = this.content,
  )
  is ShareIdentifierUiItem.ShareIdentifierTotpUiItem -> IdentitySharedItem.IdentitySharedTotpItem(
    id = this.id,
    label = this.label,
    isSensitive = this.isSensitive,
    type = this.type,
    data = TotpSecretData(
      identitySharedItemId = TotpSecretId(this.id),
      totpSecret = this.totpSecret,
    ),
  )
}

/**
 * Exhaustive when over the enum, so adding a custom field type fails to compile until it is mapped
 * here.
 */
fun IdentityCustomFieldType.toShareIdentifierType(): ShareIdentifierType {
  return when (this) {
    IdentityCustomFieldType.TEXT -> ShareIdentifierType.Text
    IdentityCustomFieldType.URL -> ShareIdentifierType.Url
    IdentityCustomFieldType.DATE -> ShareIdentifierType.Date
    IdentityCustomFieldType.BANK_INFORMATION -> ShareIdentifierType.BankInformation
    IdentityCustomFieldType.AUTH_KEY -> ShareIdentifierType.AuthKey
    IdentityCustomFieldType.IDENTIFICATION -> ShareIdentifierType.Identification
    IdentityCustomFieldType.ADDRESS -> ShareIdentifierType.Address
    IdentityCustomFieldType.TOTP_URL -> ShareIdentifierType.TotpURL
    IdentityCustomFieldType.TOTP_SECRET -> ShareIdentifierType.TotpSecret
  }
}
