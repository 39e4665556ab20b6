/*
 * Saves and reads each identity's communication settings for emails, calls and texts in Realm,
 * converting between domain entities and Rm models. Saving flattens each linked email or phone to
 * its id, with -1 when none is linked, and stores the rules as their value strings. Reading parses
 * those strings back with fromString and resolves the ids by querying the personal email and phone
 * records, then maps them through two mappers fetched at construction. Reads come either as a
 * one-time lookup or as a Flow that follows changes to the stored row.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.model.RmEmailCommunicationSetting
import app.android.cloaked.database.model.RmIdentityCommunicationSettings
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.database.model.RmPhoneCommunicationSetting
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class RealmCommunicationSettingsDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    private val realmExecutor: RealmExecutor,
) : CommunicationSettingsDataStore {

    /**
     * Fetched once, when the store is constructed; if the provider has no entry for this key, or
     * the entry is not a Mapper, construction fails with IllegalArgumentException.
     */
    private val personalEmailMapper: Mapper<RmPersonalEmail, PersonalEmail> =
        mapperProvider.mappers[RmPersonalEmail::class.java]?.get() as? Mapper<RmPersonalEmail, PersonalEmail>
            ?: throw IllegalArgumentException("No mapper available for type ${RmPersonalEmail::class.simpleName}")

    private val personalPhoneMapper: Mapper<RmPersonalPhone, PersonalPhone> =
        mapperProvider.mappers[RmPersonalPhone::class.java]?.get() as? Mapper<RmPersonalPhone, PersonalPhone>
            ?: throw IllegalArgumentException("No mapper available for type ${RmPersonalPhone::class.simpleName}")

    /**
     * Returns null only when no stored row has this identityId; otherwise linked email and phone
     * records are also looked up while converting.
     */
    override suspend fun getCommunicationSettings(identityId: Long): IdentityCommunicationSettings? {
        val settings = realmExecutor.findFirst(RmIdentityCommunicationSettings::class) {
            equalTo(identityId, "identityId")
        } ?: return null
        return settings.toIdentityEntity()
    }

    /**
     * Builds a fresh Realm object from the entity on every save, so each section that is null in
     * the entity (for example, forEmails) is stored as null and reads back as null.
     */
    override suspend fun saveCommunicationSettings(identityId: Long, settings: IdentityCommunicationSettings) {
        realmExecutor.write {
            val realmSettings = RmIdentityCommunicationSettings().apply {
                this.identityId = identityId
                this.forEmails = settings.forEmails?.let {
                    RmEmailCommunicationSetting().apply {
                        this.filterRule = it.filterRule.value
                        this.sendRule = it.sendRule.value
                        // -1 marks a setting without a linked email
                        this.emailId = it.email?.id ?: -1L
                    }
                }
                this.forCalls = settings.forCalls?.let { it.toRealmPhoneSetting() }
                this.forTexts = settings.forTexts?.let { it.toRealmPhoneSetting() }
            }
            // Runs inside the write block, so the object is persisted within this write.
            copyToRealmUpdating(realmSettings)
        }
    }

    /**
     * Because mapNotNull drops emissions where no row matches, the flow stays silent until
     * settings exist for this identity and never emits null. Each emission repeats the nested
     * email and phone lookups.
     */
    override fun observeCommunicationSettings(identityId: Long): Flow<IdentityCommunicationSettings> {
        return realmExecutor.buildFlowQuery(RmIdentityCommunicationSettings::class) {
            equalTo(identityId, "identityId")
            limit(1)
        }.mapNotNull { resultsChange ->
            resultsChange.list.firstOrNull()?.toIdentityEntity()
        }
    }

    private suspend fun RmIdentityCommunicationSettings.toIdentityEntity(): IdentityCommunicationSettings {
        val settings = this
        return IdentityCommunicationSettings(
            forEmails = settings.forEmails?.toEmailEntity(),
            forCalls = settings.forCalls?.toPhoneEntity(),
            forTexts = settings.forTexts?.toPhoneEntity(),
        )
    }

    /**
     * A phoneId of zero or more with no matching phone record also gives a null phone. For
     * example, phoneId 7 after phone 7 is deleted reads back the same as an unlinked setting.
     */
    private suspend fun RmPhoneCommunicationSetting.toPhoneEntity(): PhoneCommunicationSetting {
        val setting = this
        return PhoneCommunicationSetting(
            filterRule = CommunicationFilterRule.fromString(setting.filterRule),
            sendRule = CommunicationSendRule.fromString(setting.sendRule),
            // A negative id means no phone is linked
            phone = if (setting.phoneId < 0) null else realmExecutor.findFirst(RmPersonalPhone::class) {
                equalTo(
                    setting.phoneId,
                    "id",
                )
            }?.let { personalPhoneMapper.toEntity(it) },
        )
    }

    /**
     * Mirrors toPhoneEntity. An emailId that points to a missing email record also yields a null
     * email.
     */
    private suspend fun RmEmailCommunicationSetting.toEmailEntity(): EmailCommunicationSetting {
        val setting = this
        return EmailCommunicationSetting(
            filterRule = CommunicationFilterRule.fromString(setting.filterRule),
            sendRule = CommunicationSendRule.fromString(setting.sendRule),
            // A negative id means no email is linked
            email = if (setting.emailId < 0) null else realmExecutor.findFirst(RmPersonalEmail::class) {
                equalTo(
                    setting.emailId,
                    "id",
                )
            }?.let { personalEmailMapper.toEntity(it) },
        )
    }

    /**
     * Shared by the calls and texts sections. The -1 written for a missing phone is what
     * toPhoneEntity's negative check treats as unlinked.
     */
    private fun PhoneCommunicationSetting.toRealmPhoneSetting(): RmPhoneCommunicationSetting {
        val setting = this
        return RmPhoneCommunicationSetting().apply {
            this.filterRule = setting.filterRule.value
            this.sendRule = setting.sendRule.value
            this.phoneId = setting.phone?.id ?: -1L
        }
    }
}
