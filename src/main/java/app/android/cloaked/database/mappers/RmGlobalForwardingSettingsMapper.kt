/*
 * Converts account-wide forwarding settings between the Realm record and AccountForwardingSetting.
 * Each side holds an optional personal email and an optional personal phone, and these are passed
 * to the injected email and phone mappers.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.model.RmGlobalForwardingSettings
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmGlobalForwardingSettingsMapper @Inject constructor(
    rmPersonalEmailMapper: RmPersonalEmailMapper,
    rmPersonalPhoneMapper: RmPersonalPhoneMapper
) : Mapper<RmGlobalForwardingSettings, AccountForwardingSetting> {

    private val personalEmailMapper = rmPersonalEmailMapper
    private val personalPhoneMapper = rmPersonalPhoneMapper

    override fun toEntity(dto: RmGlobalForwardingSettings): AccountForwardingSetting {
        // Either part may be missing. A record with an email but no phone gives an entity whose
        // phone is null, and the phone mapper is never called.
        val email: PersonalEmail? = dto.email?.let { personalEmailMapper.toEntity(it) }
        val phone: PersonalPhone? = dto.phone?.let { personalPhoneMapper.toEntity(it) }

        return AccountForwardingSetting(
            email = email,
            phone = phone
        )
    }

    /**
     * Nulls are kept in the same way, so an absent email or phone in the entity is stored as an
     * absent reference.
     */
    override fun toDto(entity: AccountForwardingSetting): RmGlobalForwardingSettings {
        return RmGlobalForwardingSettings().apply {
            email = entity.email?.let { personalEmailMapper.toDto(it) }
            phone = entity.phone?.let { personalPhoneMapper.toDto(it) }
        }
    }
}
