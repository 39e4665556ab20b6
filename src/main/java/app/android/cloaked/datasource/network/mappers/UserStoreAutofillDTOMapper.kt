/*
 * Converts a user's stored autofill profile DTO into UserStoreAutofill, and only in that
 * direction. Each of the ten personal fields is passed through decryptIfEncrypted with its own
 * flag from encryptionMeta and its own failure message. Some fields change names on the way:
 * addressLevel1 becomes state, addressLevel2 becomes city, and postalCode becomes zipCode.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.UserStoreAutoFillDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.encryption.decryptIfEncrypted
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * The provider is kept as a public property typed ProvideEncryptor.
 */
class UserStoreAutofillDTOMapper @Inject constructor(encryptor: EncryptorProvider) : Mapper<UserStoreAutoFillDTO, UserStoreAutofill> {
    val encryptor: ProvideEncryptor = encryptor

    override fun toEntity(dto: UserStoreAutoFillDTO): UserStoreAutofill {
        return dto.run {
            // This local encryptor shadows the property. get() runs once per mapping, and the
            // result is reused for all ten fields.
            val encryptor = encryptor.get()
            // This return exits toEntity directly from inside run. Each flag is compared with ==
            // true, so a missing encryptionMeta or a null flag means the value is passed as not
            // encrypted.
            return UserStoreAutofill(
                id = id,
                createdAt = createdAt.toLocalDateTime(),
                updatedAt = updatedAt.toLocalDateTime(),
                type = type,
                firstName = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isFirstNameEncrypted == true,
                    key = "Failed to decrypt first name",
                    value = firstName
                ),
                lastName = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isLastNameEncrypted == true,
                    key = "Failed to decrypt last name",
                    value = lastName
                ),
                dob = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isDobEncrypted == true,
                    key = "Failed to decrypt dob",
                    value = dob
                ),
                sex = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isSexEncrypted == true,
                    key = "Failed to decrypt sex",
                    value = sex
                ),
                streetAddress = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isStreetAddressEncrypted == true,
                    key = "Failed to decrypt street address",
                    value = streetAddress
                ),
                state = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isAddressLevel1Encrypted == true,
                    key = "Failed to decrypt address level 1",
                    value = addressLevel1
                ),
                city = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isAddressLevel2Encrypted == true,
                    key = "Failed to decrypt address level 2",
                    value = addressLevel2
                ),
                unitOrAptNumber = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isUnitOrAptNumberEncrypted == true,
                    key = "Failed to decrypt unit or apt number",
                    value = unitOrAptNumber
                ),
                zipCode = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isPostalCodeEncrypted == true,
                    key = "Failed to decrypt zip code",
                    value = postalCode
                ),
                countryName = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isCountryNameEncrypted == true,
                    key = "Failed to decrypt country name",
                    value = countryName
                )
            )
        }
    }

    /**
     * The reverse mapping is unsupported and always throws.
     */
    override fun toDto(entity: UserStoreAutofill): UserStoreAutoFillDTO {
        throw UnsupportedOperationException("mapping to UserStoreAutoFillDTO is not supported")
    }
}
