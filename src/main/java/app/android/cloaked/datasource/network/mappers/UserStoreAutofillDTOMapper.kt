package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.UserStoreAutoFillDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.encryption.decryptIfEncrypted
import app.android.cloaked.mapper.Mapper

/**
 * Maps stored autofill data, decrypting each field according to its own flag in encryptionMeta.
 */
class UserStoreAutofillDTOMapper(encryptor: EncryptorProvider) : Mapper<UserStoreAutoFillDTO, UserStoreAutofill> {
    val encryptor: ProvideEncryptor = encryptor

    override fun toEntity(dto: UserStoreAutoFillDTO): UserStoreAutofill {
        return dto.run {
            // The encryptor is fetched once and shared by all ten field decryptions. This local
            // shadows the property of the same name.
            val encryptor = encryptor.get()
            // Each field's flag is compared with true, so a null encryptionMeta or a null flag
            // means the value is passed through as plain text. A decrypt failure is reported with
            // the field-specific message. zipCode is read from postalCode and checked against
            // postalCodeEncrypted.
            return UserStoreAutofill(
                id = id,
                createdAt = createdAt.toLocalDateTime(),
                updatedAt = updatedAt.toLocalDateTime(),
                type = type,
                firstName = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.firstNameEncrypted == true,
                    errorMessage = "Failed to decrypt first name",
                    encryptedField = firstName
                ),
                lastName = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.lastNameEncrypted == true,
                    errorMessage = "Failed to decrypt last name",
                    encryptedField = lastName
                ),
                dob = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.dobEncrypted == true,
                    errorMessage = "Failed to decrypt dob",
                    encryptedField = dob
                ),
                sex = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.sexEncrypted == true,
                    errorMessage = "Failed to decrypt sex",
                    encryptedField = sex
                ),
                streetAddress = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.streetAddressEncrypted == true,
                    errorMessage = "Failed to decrypt street address",
                    encryptedField = streetAddress
                ),
                addressLevel1 = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.addressLevel1Encrypted == true,
                    errorMessage = "Failed to decrypt address level 1",
                    encryptedField = addressLevel1
                ),
                addressLevel2 = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.addressLevel2Encrypted == true,
                    errorMessage = "Failed to decrypt address level 2",
                    encryptedField = addressLevel2
                ),
                unitOrAptNumber = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.unitOrAptNumberEncrypted == true,
                    errorMessage = "Failed to decrypt unit or apt number",
                    encryptedField = unitOrAptNumber
                ),
                zipCode = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.postalCodeEncrypted == true,
                    errorMessage = "Failed to decrypt zip code",
                    encryptedField = postalCode
                ),
                countryName = encryptor.decryptIfEncrypted(
                    encrypted = encryptionMeta?.countryNameEncrypted == true,
                    errorMessage = "Failed to decrypt country name",
                    encryptedField = countryName
                )
            )
        }
    }

    /**
     * Always throws. Autofill data is never mapped back to a DTO here.
     */
    override fun toDto(entity: UserStoreAutofill): UserStoreAutoFillDTO {
        throw UnsupportedOperationException("mapping to UserStoreAutoFillDTO is not supported")
    }
}
