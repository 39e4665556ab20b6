/*
 * Converts default forwarding settings both ways by handing each present part to the personal
 * email or phone mapper, so their field rules apply unchanged here.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.ForwardingSettingsDTO
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps the account's default forwarding targets through the personal email and phone mappers.
 */
class ForwardingSettingsDTOMapper @Inject constructor(
    private val personalEmailDTOMapper: PersonalEmailDTOMapper,
    private val personalPhoneDTOMapper: PersonalPhoneDTOMapper,
) : Mapper<ForwardingSettingsDTO, AccountForwardingSetting> {
    /**
     * A null email or phone stays null rather than becoming an empty entity; e.g. a DTO with only
     * a phone gives a setting whose email is null.
     */
    override fun toEntity(dto: ForwardingSettingsDTO) = AccountForwardingSetting(
        email = dto.email?.let(personalEmailDTOMapper::toEntity),
        phone = dto.phone?.let(personalPhoneDTOMapper::toEntity),
    )

    override fun toDto(entity: AccountForwardingSetting) = ForwardingSettingsDTO(
        email = entity.email?.let(personalEmailDTOMapper::toDto),
        phone = entity.phone?.let(personalPhoneDTOMapper::toDto),
    )
}
