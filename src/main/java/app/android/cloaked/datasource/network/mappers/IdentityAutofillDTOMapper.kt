/*
 * Decrypts an identity's autofill fields from the API into the domain form. For each of username,
 * email, phone number, password and notes, it reads the matching flag in encryptionMeta and hands
 * the flag, the value and a message to decryptIfEncrypted. The three update times are converted to
 * local date-times. Only toEntity is usable.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.models.IdentityAutoFillDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.IdentityAutofillData
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.encryption.decryptIfEncrypted
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps an identity's stored autofill, decrypting each field according to its own flag in
 * encryptionMeta. The reverse direction always throws.
 */
class IdentityAutofillDTOMapper @Inject constructor(encryptor: EncryptorProvider) : Mapper<IdentityAutoFillDTO, IdentityAutofillData> {
    /**
     * Held as the provider, not as an encryptor; toEntity asks it for an encryptor on each call.
     */
    val encryptor: ProvideEncryptor = encryptor

    override fun toEntity(dto: IdentityAutoFillDTO): IdentityAutofillData {
        return dto.run {
            // This local shadows the field for the rest of the block, so every decryptIfEncrypted
            // call below runs on the one encryptor obtained here.
            val encryptor = encryptor.get()
            // The `== true` checks turn a missing encryptionMeta or a null flag into false, so
            // with no meta at all every value is passed on as not encrypted.
            IdentityAutofillData(
                username = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isUsernameEncrypted == true,
                    key = "Failed to decrypt username",
                    value = userName
                ),
                emailAddress = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isEmailEncrypted == true,
                    key = "Failed to decrypt email",
                    value = emailAddress
                ),
                phoneNumber = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isPhoneNumberEncrypted == true,
                    key = "Failed to decrypt phone number",
                    value = phoneNumber
                ),
                password = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.isPasswordEncrypted == true,
                    key = "Failed to decrypt password",
                    value = password
                ),
                notes = encryptor.decryptIfEncrypted(
                    isEncrypted = encryptionMeta?.areNotesEncrypted == true,
                    key = "Failed to decrypt notes",
                    value = notes
                ),
                phoneNumberUpdatedAt = phoneNumberUpdatedAt?.toSystemLocalDateTime(),
                emailUpdatedAt = emailUpdatedAt?.toSystemLocalDateTime(),
                passwordUpdatedAt = passwordUpdatedAt?.toSystemLocalDateTime(),
            )
        }
    }

    /**
     * UnsupportedOperationException is a RuntimeException, unlike the NotImplementedError that the
     * other one-way mappers throw.
     */
    override fun toDto(entity: IdentityAutofillData): IdentityAutoFillDTO {
        throw UnsupportedOperationException("mapping to IdentityAutoFillDTO is not supported")
    }
}
