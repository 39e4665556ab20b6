/*
 * Converts between the domain Cloak and the persisted RmIdentity in both directions. Nested email,
 * phone, password and share objects go through the injected mappers, and most other fields go
 * through extension conversions. On write, each email, phone and password becomes either a cloaked
 * record or a plain value with its own timestamp inside the RmIdentityAutofill block. On read,
 * each of those three fields picks between the autofill value and the cloaked record by comparing
 * their timestamps. Both directions take Any and cast it, so passing any other type throws
 * ClassCastException.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toInstant
import app.android.cloaked.database.toLocalDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.database.model.toAddress
import app.android.cloaked.database.model.toCloakedCard
import app.android.cloaked.database.model.toRealmCard
import app.android.cloaked.database.model.toRmIdentityCustomField
import app.android.cloaked.database.model.toRmTotpSecret
import app.android.cloaked.database.model.toTotpSecretData
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.CustomEmail
import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.CustomPhoneNumber
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.mapper.Mapper

import io.realm.kotlin.ext.toRealmList

import java.time.ZoneOffset
import javax.inject.Inject

/**
 * Holds no state beyond the four nested mappers, so one instance can map any number of identities.
 */
class RmIdentityMapper @Inject constructor(
    private val emailMapper: RmCloakedEmailMapper,
    private val phoneMapper: RmCloakedPhoneMapper,
    private val passwordMapper: RmPasswordMapper,
    private val identityShareMapper: RmIdentityShareMapper,
) : Mapper<Any, Any> {

    /**
     * Builds an RmIdentity from a Cloak. Cloaked contact values go into their own records, while
     * plain values and their timestamps go into one RmIdentityAutofill.
     */
    override fun toDto(entity: Any): Any {
        // The cast also smart-casts entity, which is what lets the following lines read Cloak
        // properties.
        entity as Cloak

        val id = entity.id
        val websiteUrl = entity.websiteUrl
        val appRef = entity.appRef
        val nickName = entity.name
        val emoji = entity.thumbnail.emoji
        // A missing logo is stored as an empty string, and toEntity turns an empty logoURL back
        // into null.
        val logoUrl = entity.thumbnail.logoUrl ?: ""
        val createdAt = entity.createdAt.fromLocalDateTime()
        val updatedAt = entity.updatedAt.fromLocalDateTime()
        val tags = entity.tags.toRealmList()
        val protected = entity.isProtected
        val favorite = entity.favorite

        // Only a CloakedEmail becomes a cloaked record. A CustomEmail is kept as a plain address
        // in the autofill block instead.
        val cloakedEmail = (entity.email as? CloakedEmail)?.let {
            emailMapper.toDto(it)
        }
        val cloakedPhone = (entity.phoneNumber as? CloakedPhoneNumber)?.let {
            phoneMapper.toDto(it)
        }
        val cloakedCard = entity.cloakedCard?.toRealmCard()

        // A password with an id is stored as a record. One without an id is stored as its raw
        // value in autofill. A null password matches neither "== true" here nor "== false" below,
        // so it is stored nowhere.
        val storedPassword = if (entity.password?.hasId() == true) {
            passwordMapper.toDto(entity.password!!)
        } else {
            null
        }

        val autofillEmailAddress = (entity.email as? CustomEmail)?.emailAddress
        val autofillPhoneNumber = (entity.phoneNumber as? CustomPhoneNumber)?.number
        val autofillPassword = if (entity.password?.hasId() == false) {
            entity.password?.value
        } else {
            null
        }

        // Timestamps are kept only for values that are not cloaked. In toEntity they are compared
        // against the cloaked records' updatedAt.
        val emailTimestamp = entity.email?.takeIf { !it.isCloaked }?.timestamp?.fromZonedDateTime()
        val phoneNumberTimestamp = entity.phoneNumber?.takeIf { !it.isCloaked }?.timestamp?.fromZonedDateTime()
        val passwordTimestamp = entity.password?.takeIf { !it.hasId() }?.updatedAt?.fromZonedDateTime()

        // hasAutofilled is set to true for every identity written by this mapper, whether or not
        // any autofill value is present.
        val autofill = RmIdentityAutofill(
            userName = entity.username,
            emailAddress = autofillEmailAddress,
            phoneNumber = autofillPhoneNumber,
            password = autofillPassword,
            hasAutofilled = true,
            emailUpdatedAt = emailTimestamp,
            phoneNumberUpdatedAt = phoneNumberTimestamp,
            passwordUpdatedAt = passwordTimestamp,
            notes = entity.notes,
        )

        val primaryColor = entity.primaryColor
        val secondaryColor = entity.secondaryColor
        val emailContacts = entity.emailContacts.toRealmList()
        val phoneContacts = entity.phoneContacts.toRealmList()
        val muted = entity.isMuted
        val brandColor = entity.brandColor
        val replacePhoneNumber = entity.replacePhoneNumber
        // Each custom field is converted on its own and copied into a RealmList, keeping the
        // original order.
        val customFields = entity.customFields.map { it.toRmIdentityCustomField() }.toRealmList()
        val share = entity.share?.let { identityShareMapper.toDto(it) }
        val totpSecret = entity.totpSecret?.toRmTotpSecret()


        // A few fields are renamed on the way in: primaryColor is stored as color and
        // replacePhoneNumber as replaceNumber.
        return RmIdentity().apply {
            this.id = id
            this.cloakedPhone = cloakedPhone
            this.websiteURL = websiteUrl
            this.appRef = appRef
            this.nickName = nickName
            color = primaryColor
            this.emoji = emoji
            this.cloakedEmail = cloakedEmail
            this.cloakedCard = cloakedCard
            this.storedPassword = storedPassword
            this.storedAutoFill = autofill
            this.share = share
            this.createdAt = createdAt
            this.updatedAt = updatedAt
            this.tags = tags
            this.logoURL = logoUrl
            this.isProtected = protected
            this.favorite = favorite
            this.secondaryColor = secondaryColor
            this.brandColor = brandColor
            this.replaceNumber = replacePhoneNumber
            this.emailContacts = emailContacts
            this.phoneContacts = phoneContacts
            this.isMuted = muted
            this.customFields = customFields
            this.totpSecret = totpSecret
        }
    }

    /**
     * Rebuilds a Cloak from an RmIdentity. It resolves each contact value from either autofill or
     * the cloaked record, and rebuilds custom fields by their type code.
     */
    override fun toEntity(dto: Any): Any {
        dto as RmIdentity

        val id = dto.id
        // A null or empty nickName falls back to appRef, unless appRef is empty or equals
        // "cloaked" ignoring case. For example, nickName "" with appRef "Cloaked" gives "", while
        // appRef "shop" gives "shop".
        val nickName = (dto.nickName ?: "")
            .ifEmpty {
                dto.appRef?.takeIf { it.isNotEmpty() && !"cloaked".equals(it, ignoreCase = true) }
            } ?: ""
        val emoji = dto.emoji
        val updatedAt = dto.updatedAt.toLocalDateTime()
        val createdAt = dto.createdAt.toLocalDateTime()
        // An empty logoURL becomes a null logo, which reverses the empty-string default used in
        // toDto.
        val thumbnail = CloakThumbnail(emoji, dto.logoURL.takeIf { it.isNotEmpty() })

        // In the checks below, the elvis operator binds tighter than <=, so a missing cloaked
        // record or updatedAt counts as 0. Example: a cloaked phone updated at 200 and an autofill
        // phone at 100 gives the cloaked phone. At 100 and 100, or with a null autofill timestamp,
        // the autofill phone wins.
        val autofill = dto.storedAutoFill

        // The autofill value wins unless the cloaked one was updated after it
        val maybePhoneNumber = if (autofill?.phoneNumber != null && (
                    autofill.phoneNumberUpdatedAt == null
                            || dto.cloakedPhone?.updatedAt?.epochSeconds ?: 0 <= autofill.phoneNumberUpdatedAt!!.epochSeconds
                    )
        ) {
            if (dto.storedAutoFill?.phoneNumber == null) {
                null
            } else {
                // The autofill timestamp is carried onto the CustomPhoneNumber. If it is null, the
                // number has no timestamp.
                val timestamp = dto.storedAutoFill?.phoneNumberUpdatedAt?.toZonedDateTime()
                CustomPhoneNumber(dto.storedAutoFill!!.phoneNumber!!, timestamp)
            }
        } else {
            // Otherwise use the cloaked phone number if it has one
            dto.cloakedPhone?.takeIf { it.number.isNotEmpty() }
                ?.let(phoneMapper::toEntity)
        }

        // This follows the same rule as the phone, using emailUpdatedAt. When the cloaked email is
        // newer but its address is null or empty, the result is a null email, even though an
        // autofill address exists.
        val maybeEmail = if (autofill?.emailAddress != null && (
                    autofill.emailUpdatedAt == null
                            || dto.cloakedEmail?.updatedAt?.epochSeconds ?: 0 <= autofill.emailUpdatedAt!!.epochSeconds
                    )
        ) {
            if (dto.storedAutoFill?.emailAddress == null) {
                null
            } else {
                val timestamp = dto.storedAutoFill?.emailUpdatedAt?.toZonedDateTime()
                CustomEmail(dto.storedAutoFill!!.emailAddress!!, timestamp)
            }
        } else {
            // Otherwise use the cloaked email if it has an address
            dto.cloakedEmail?.takeIf { it.emailAddress.isNullOrEmpty().not() }
                ?.let(emailMapper::toEntity)
        }

        // The password autofill value is compared against the storedPassword record's updatedAt
        // rather than a cloaked email or phone. A stored password is used only if its text is
        // non-empty.
        val maybePassword = if (autofill?.password != null && (
                    autofill.passwordUpdatedAt == null
                            || dto.storedPassword?.updatedAt?.epochSeconds ?: 0 <= autofill.passwordUpdatedAt!!.epochSeconds
                    )
        ) {
            if (dto.storedAutoFill?.password == null) {
                null
            } else {
                val timestamp = dto.storedAutoFill?.passwordUpdatedAt?.toZonedDateTime()
                // The timestamp is passed by name as updatedAt, the same property toDto reads to
                // fill passwordUpdatedAt.
                CloakPassword(dto.storedAutoFill!!.password!!, updatedAt = timestamp)
            }
        } else {
            dto.storedPassword?.takeIf { it.password.isNullOrEmpty().not() }
                ?.let(passwordMapper::toEntity)
        }

        val cloakedCard = dto.cloakedCard?.toCloakedCard()
        val websiteUrl = dto.websiteURL
        // Realm lists are copied into plain Kotlin lists, so the entity does not hold on to the
        // Realm-managed collection.
        val tags = dto.tags.toList()

        // The username and notes exist only in the autofill block, so both are null when
        // storedAutoFill is null.
        val userName = autofill?.userName
        val notes = autofill?.notes

        val appRef = dto.appRef

        val isProtected = dto.isProtected
        val favorite = dto.favorite
        // A null stored color becomes an empty primaryColor. The secondary and brand colors are
        // passed through unchanged.
        val primaryColor = dto.color ?: ""
        val secondaryColor = dto.secondaryColor
        val brandColor = dto.brandColor
        val emailContacts = dto.emailContacts.toList()
        val phoneContacts = dto.phoneContacts.toList()
        val muted = dto.isMuted
        val replacePhoneNumber = dto.replaceNumber


        // The list is built in stored order. An entry is skipped when its type code matches no
        // branch, or when the value that branch needs is null.
        val customFields = mutableListOf<IdentityCustomField>()
        dto.customFields.forEach {
            when {
                // Text, Url, BankInformation, AuthKey and Identification all read textValue. They
                // differ only in which IdentityCustomField subtype they produce.
                it.type == IdentityCustomFieldType.Text.value -> {
                    if (it.textValue != null) {
                        val id = CustomFieldId(it.id)
                        customFields += IdentityCustomField.Text(
                            value = it.textValue!!,
                            id = id,
                            isSensitive = it.sensitive,
                            label = it.label,
                        )
                    }
                }

                // The stored date is turned into an Instant and read in UTC, not in the device's
                // zone. For example, an instant at 23:30 UTC yields that UTC calendar date even on
                // a device east of UTC.
                it.type == IdentityCustomFieldType.Date.value -> {
                    if (it.dateValue != null) {
                        val id = CustomFieldId(it.id)
                        customFields += IdentityCustomField.Date(
                            value = it.dateValue!!.toInstant().atZone(ZoneOffset.UTC).toLocalDate(),
                            id = id,
                            isSensitive = it.sensitive,
                            label = it.label,
                        )
                    }
                }

                it.type == IdentityCustomFieldType.Url.value -> {
                    if (it.textValue != null) {
                        val id = CustomFieldId(it.id)
                        customFields += IdentityCustomField.Url(
                            value = it.textValue!!,
                            id = id,
                            isSensitive = it.sensitive,
                            label = it.label
                        )
                    }
                }

                it.type == IdentityCustomFieldType.BankInformation.value -> {
                    if (it.textValue != null) {
                        val id = CustomFieldId(it.id)
                        customFields += IdentityCustomField.BankInformation(
                            value = it.textValue!!,
                            id = id,
                            isSensitive = it.sensitive,
                            label = it.label
                        )
                    }
                }

                it.type == IdentityCustomFieldType.AuthKey.value -> {
                    if (it.textValue != null) {
                        val id = CustomFieldId(it.id)
                        customFields += IdentityCustomField.AuthKey(
                            value = it.textValue!!,
                            id = id,
                            isSensitive = it.sensitive,
                            label = it.label
                        )
                    }
                }

                it.type == IdentityCustomFieldType.Identification.value -> {
                    if (it.textValue != null) {
                        val id = CustomFieldId(it.id)
                        customFields += IdentityCustomField.Identification(
                            value = it.textValue!!,
                            id = id,
                            isSensitive = it.sensitive,
                            label = it.label
                        )
                    }
                }

                // Address fields read addressValue instead of textValue and convert it with
                // toAddress.
                it.type == IdentityCustomFieldType.Address.value -> {
                    if (it.addressValue != null) {
                        val id = CustomFieldId(it.id)
                        customFields += IdentityCustomField.Address(
                            value = it.addressValue!!.toAddress(),
                            id = id,
                            isSensitive = it.sensitive,
                            label = it.label
                        )
                    }
                }

                else -> {}
            }
        }

        // The share and the TOTP secret stay null when their stored counterparts are null.
        val share = dto.share?.let { identityShareMapper.toEntity(it) }
        val totpSecret = dto.totpSecret?.toTotpSecretData()

        // Custom fields are passed as the mutable list built above.
        return Cloak(
            id = id,
            name = nickName,
            thumbnail = thumbnail,
            updatedAt = updatedAt,
            createdAt = createdAt,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            brandColor = brandColor,
            phoneNumber = maybePhoneNumber,
            email = maybeEmail,
            websiteUrl = websiteUrl,
            username = userName,
            tags = tags,
            appRef = appRef,
            isProtected = isProtected,
            favorite = favorite,
            emailContacts = emailContacts,
            phoneContacts = phoneContacts,
            isMuted = muted,
            notes = notes,
            cloakedCard = cloakedCard,
            password = maybePassword,
            replacePhoneNumber = replacePhoneNumber,
            customFields = customFields,
            share = share,
            totpSecret = totpSecret,
        )
    }
}
