/*
 * Converts a stored password DTO into CloakPassword, and only in that direction. id, updatedAt and
 * url are copied unchanged. The value is decrypted through the encryptor only when isEncrypted is
 * set.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.StoredPasswordDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class StoredPasswordDTOMapper @Inject constructor(
    provideEncryptor: EncryptorProvider
) : Mapper<StoredPasswordDTO, CloakPassword> {
    private val provideEncryptor: ProvideEncryptor = provideEncryptor

    override fun toEntity(dto: StoredPasswordDTO): CloakPassword = with(dto) {
        // In both branches a null value becomes "". The encrypted branch then decrypts that string
        // with a failure message that includes the password id.
        if (isEncrypted) {
            CloakPassword(
                value = provideEncryptor.get().decrypt(
                    value.orEmpty(),
                    "Decrypting password with id $id failed"
                ),
                id = id,
                updatedAt = updatedAt,
                url = url
            )
        } else {
            CloakPassword(
                value = value.orEmpty(),
                id = id,
                updatedAt = updatedAt,
                url = url
            )
        }
    }

    /**
     * The reverse mapping is unsupported and always throws.
     */
    override fun toDto(entity: CloakPassword): StoredPasswordDTO {
        throw UnsupportedOperationException("mapping to StoredPasswordDTO is not supported")
    }
}
