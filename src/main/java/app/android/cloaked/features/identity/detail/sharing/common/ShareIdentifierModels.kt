/*
 * Converts between a cloak identity, the sharing screen's UI items and the shared-data entities,
 * and decides what kind of update an edited share needs. collectShareIdentifierTypes lists the
 * identifiers a cloak can offer, and maps each custom field through toShareIdentifierType.
 * toSharedItem turns each chosen UI item into the matching shared item. resolvePatchType compares
 * the stored share with the edited one to pick the patch kind.
 */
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
 * by id and type list, in order, so a reorder or a different field counts as a change but an edited
 * label or content of the same field does not. Returns null when nothing changed and no expiry was picked.
 */
fun IdentitySharedData.resolvePatchType(
  updatedSharedData: IdentitySharedData,
  isExpiresSelected: Boolean,
): IdentitySharingPatchType? {
  // The (id, type) pairs are compared as lists, so order and count both matter. For example,
  // [(a,Text),(b,Url)] against [(b,Url),(a,Text)] counts as changed, and so does adding or
  // removing any item.
  val itemsChanged = items.map { it.id to it.type } != updatedSharedData.items.map { it.id to it.type }
  // Uses equality, so a change from null to a value, or the reverse, also counts as a difference.
  val isPasswordDifferent = keys.password != updatedSharedData.keys.password
  return when {
    itemsChanged && isExpiresSelected && isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA_EXPIRY_PASSWORD
    itemsChanged && isExpiresSelected && !isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA_EXPIRY
    itemsChanged && !isExpiresSelected && isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA_PASSWORD
    itemsChanged && !isExpiresSelected && !isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_DATA
    !itemsChanged && isExpiresSelected && isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_EXPIRY_PASSWORD
    !itemsChanged && isExpiresSelected && !isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_EXPIRY
    // Reached only when the items are unchanged and no expiry was picked, because the earlier
    // branches cover every other combination. A password change alone gives PATCH_NEW_PASSWORD;
    // with no password change either, the result falls through to null.
    isPasswordDifferent -> IdentitySharingPatchType.PATCH_NEW_PASSWORD
    else -> null
  }
}

/**
 * Name always comes first. The other built-in identifiers follow in a fixed order, each only if
 * its field is non-null, and one type is appended per custom field in field order, so repeats can
 * occur. For example, a cloak with an email and two Text custom fields gives [Name, CloakedEmail,
 * Text, Text].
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
  if (customFields.isNotEmpty()) {
    addAll(
      customFields.map {
        it.typeOf().toShareIdentifierType()
      },
    )
  }
}

/**
 * Each UI variant maps to the shared item of the same kind and copies its id, label, type and
 * content, with sensitive becoming isSensitive. For TOTP items, the secret's TotpSecretId reuses
 * the item's own id value.
 */
fun ShareIdentifierUiItem.toSharedItem(): IdentitySharedItem = when (this) {
  is ShareIdentifierUiItem.ShareIdentifierAddressUiItem -> IdentitySharedItem.IdentitySharedAddressItem(
    id = this.id,
    label = this.label,
    isSensitive = this.sensitive,
    type = this.type,
    content = this.content,
  )
  is ShareIdentifierUiItem.ShareIdentifierTextUiItem -> IdentitySharedItem.IdentitySharedTextItem(
    id = this.id,
    label = this.label,
    isSensitive = this.sensitive,
    type = this.type,
    content = this.content,
  )
  is ShareIdentifierUiItem.ShareIdentifierTotpUiItem -> IdentitySharedItem.IdentitySharedTotpItem(
    id = this.id,
    label = this.label,
    isSensitive = this.sensitive,
    type = this.type,
    content = TotpSecretData(
      id = TotpSecretId(this.id.value),
      secret = this.totpSecret,
    ),
  )
}

/**
 * Because this when is the returned value and has no else branch, it must cover every
 * IdentityCustomFieldType. Adding a new value will not compile until it is mapped here.
 */
fun IdentityCustomFieldType.toShareIdentifierType(): ShareIdentifierType {
  return when (this) {
    IdentityCustomFieldType.Text -> ShareIdentifierType.Text
    IdentityCustomFieldType.Url -> ShareIdentifierType.Url
    IdentityCustomFieldType.Date -> ShareIdentifierType.Date
    IdentityCustomFieldType.BankInformation -> ShareIdentifierType.BankInformation
    IdentityCustomFieldType.AuthKey -> ShareIdentifierType.AuthKey
    IdentityCustomFieldType.Identification -> ShareIdentifierType.Identification
    IdentityCustomFieldType.Address -> ShareIdentifierType.Address
    IdentityCustomFieldType.TotpURL -> ShareIdentifierType.TotpURL
    IdentityCustomFieldType.TotpSecret -> ShareIdentifierType.TotpSecret
  }
}
