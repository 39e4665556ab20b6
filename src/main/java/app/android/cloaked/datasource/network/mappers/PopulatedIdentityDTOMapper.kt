/*
 * Builds the domain Cloak from a populated identity DTO received from the network, and only in
 * that direction, because toDto throws. Injected mappers handle the email, phone, stored password
 * and autofill parts. The encryptor decrypts the autofill custom field values. For email, phone
 * and password, a per-field stale flag decides whether the value comes from the server DTO or from
 * the decrypted autofill data. The custom fields are decrypted and parsed once, and that one list
 * feeds both customFields and totpSecret.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.models.IdentityCustomFieldParsing
import app.android.cloaked.datasource.network.models.IdentityCustomFieldTextDTO
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.datasource.network.models.toIdentityCustomField
import app.android.cloaked.datasource.network.models.toSharedData
import app.android.cloaked.datasource.network.models.cards.toCloakedCard
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.CustomEmail
import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.CustomPhoneNumber
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.encryption.v2.share.DefaultShareEncryption
import app.android.cloaked.encryption.v2.share.ShareEncryption
import app.android.cloaked.mapper.Mapper
import java.util.Locale
import javax.inject.Inject

/**
 * Takes the concrete EncryptorProvider and DefaultShareEncryption and keeps them only under their
 * interface types. The other four mappers are used as they are.
 */
class PopulatedIdentityDTOMapper @Inject constructor(
    encryptor: EncryptorProvider,
    private val cloakedEmailDTOMapper: CloakedEmailDTOMapper,
    private val cloakedPhoneDTOMapper: CloakedPhoneDTOMapper,
    private val storedPasswordDTOMapper: StoredPasswordDTOMapper,
    private val identityAutofillDTOMapper: IdentityAutofillDTOMapper,
    shareEncryption: DefaultShareEncryption
) : Mapper<PopulatedIdentityDTO, Cloak> {
    /**
     * Only the provider is stored. get() is called inside toEntity, so each mapping asks for the
     * encryptor when it runs.
     */
    private val encryptorProvider: ProvideEncryptor = encryptor
    private val shareEncryption: ShareEncryption = shareEncryption

    override fun toEntity(dto: PopulatedIdentityDTO): Cloak {
        return dto.run {
            // When the DTO has no autoFill, identityAutoFill stays null, and every branch below
            // that reads from it yields null.
            val identityAutoFill = autoFill?.let {
                identityAutofillDTOMapper.toEntity(it)
            }
            // Each server custom field entry splits into its id and encrypted value. The value is
            // decrypted with a failure message naming that id, then parsed into a typed field.
            // mapNotNull drops entries whose parse result is null.
            val nullableCustomFields = autoFill?.let {
                encryptorProvider.get().run {
                    it.customFields?.mapNotNull { (customFieldIdServer, encryptedCustomFieldValue) ->
                        decrypt(
                            encryptedCustomFieldValue,
                            "Failed to decrypt custom field with id: $customFieldIdServer"
                        ).let { decryptedCustomField ->
                            IdentityCustomFieldParsing.parse(decryptedCustomField, CustomFieldId(customFieldIdServer))
                        }
                    }
                }
            }

            // This is null when autoFill or its customFields is missing. Defaulting to an empty
            // list lets the customFields and totpSecret mapping below run without null checks.
            val customFields = nullableCustomFields ?: emptyList()

            // brandColor falls back to "crest_blue", lowercased with Locale.ROOT so the result
            // does not depend on the device locale. websiteUrl becomes null whenever it contains
            // "provider.example".
            Cloak(
                id = id,
                name = name,
                thumbnail = CloakThumbnail(
                    emoji = emoji.ifEmpty { null },
                    logoUrl = logoURL.ifEmpty {
                        website?.run {
                            if (domain == "provider.example") {
                                // This returns from the run lambda, not from toEntity, so a
                                // "provider.example" website gives ifEmpty a null logo.
                                return@run null
                            }
                            iconUrl
                        }
                    }
                ),
                updatedAt = updatedAt.toSystemLocalDateTime(),
                createdAt = createdAt.toSystemLocalDateTime(),
                brandColor = brandColor ?: "CREST_BLUE".lowercase(Locale.ROOT),
                websiteUrl = websiteUrl.takeUnless { it.contains("provider.example") },
                tags = tags,
                appRef = appRef,
                isProtected = `protected`,
                favorite = favorite,
                email = when {
                    // With a stale email autofill, the server email DTO is used, but only if its
                    // address is non-empty. Otherwise the autofill username becomes a CustomEmail
                    // stamped with emailUpdatedAt. Both paths can produce null.
                    isEmailAutoFillStale -> {
                        email?.takeIf { it.address.isNotEmpty() }?.let { emailDTO ->
                            cloakedEmailDTOMapper.toEntity(emailDTO)
                        }
                    }
                    else -> {
                        identityAutoFill?.username?.let {
                            CustomEmail(
                                address = it,
                                updatedAt = autoFill?.emailUpdatedAt
                            )
                        }
                    }
                },
                phoneNumber = when {
                    // This mirrors the email rule. A stale flag uses the server phone DTO only
                    // when its number is non-empty, and otherwise the autofill phoneNumber becomes
                    // a CustomPhoneNumber with phoneNumberUpdatedAt.
                    isPhoneAutoFillStale -> {
                        phone?.takeIf { it.number.isNotEmpty() }?.let { phoneDTO ->
                            cloakedPhoneDTOMapper.toEntity(phoneDTO)
                        }
                    }
                    else -> {
                        identityAutoFill?.phoneNumber?.let {
                            CustomPhoneNumber(
                                number = it,
                                updatedAt = autoFill?.phoneNumberUpdatedAt
                            )
                        }
                    }
                },
                notes = identityAutoFill?.notes,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                replacePhoneNumber = replaceNumber,
                isMuted = when {
                    // The identity counts as muted only when every channel present is disabled.
                    // For example, phone enabled and email disabled gives false, and both absent
                    // gives false.
                    phone != null && email != null -> !(phone.enabled || email.enabled)
                    phone != null -> !phone.enabled
                    else -> email != null && !email.enabled
                },
                emailContacts = emailContacts,
                phoneContacts = phoneContacts,
                password = when {
                    // A stale password uses the stored password DTO only when its value is neither
                    // null nor empty. StoredPasswordDTOMapper decrypts that value when it is
                    // flagged as encrypted.
                    isPasswordAutoFillStale -> {
                        password?.takeIf { !it.value.isNullOrEmpty() }?.let(storedPasswordDTOMapper::toEntity)
                    }
                    else -> {
                        identityAutoFill?.password?.let {
                            CloakPassword(
                                value = it,
                                updatedAt = autoFill?.passwordUpdatedAt
                            )
                        }
                    }
                },
                cloakedCard = cloakedCard?.toCloakedCard(),
                customFields = customFields.mapNotNull { it.toIdentityCustomField() },
                totpSecret = customFields.filterIsInstance<IdentityCustomFieldTextDTO>()
                    .firstOrNull {
                        // Only the first text field typed "totp_url" or "totp_secret" is examined.
                        // If its value is empty, totpSecret is null even when a later matching
                        // field has a value.
                        it.metaData.type in setOf("totp_url", "totp_secret")
                    }?.takeIf { it.value.isNotEmpty() }?.let { customField ->
                        val fieldId = customField.id
                        // The secret keeps the custom field's id value, so it can be matched to
                        // that field. Sharing data below is mapped with this identity's id passed
                        // as userId.
                        TotpSecretData(
                            id = TotpSecretId(fieldId.value),
                            secret = TotpSecret(customField.value)
                        )
                    },
                share = sharing?.toSharedData(
                    userId = id, shareEncryption = shareEncryption
                )
            )
        }
    }

    /**
     * Identities are read-only here, so calling this always throws.
     */
    override fun toDto(entity: Cloak): PopulatedIdentityDTO {
        throw UnsupportedOperationException("mapping to PopulatedIdentityDTO is not supported")
    }
}
