/*
 * Fills the @ModelMappers map of BaseMapper with one entry per source model: Realm models (the Rm
 * types) first, then network DTOs. Each method is an abstract @Binds, so the mapper's own
 * injectable constructor and scope decide how it is built. Dagger rejects two entries with the
 * same key at compile time, so a class can have only one mapper here. Map keys are exact classes,
 * and the map does not match subclasses.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.database.mappers.RmActivityInfoMapper
import app.android.cloaked.database.mappers.RmCallVoicemailMapper
import app.android.cloaked.database.mappers.RmCloakedEmailMapper
import app.android.cloaked.database.mappers.RmCloakedPhoneMapper
import app.android.cloaked.database.mappers.RmEmailAttachmentMapper
import app.android.cloaked.database.mappers.RmEmailContactMapper
import app.android.cloaked.database.mappers.RmEmailRecipientsMapper
import app.android.cloaked.database.mappers.RmGlobalForwardingSettingsMapper
import app.android.cloaked.database.mappers.RmIdentityAutoFillMapper
import app.android.cloaked.database.mappers.RmIdentityMapper
import app.android.cloaked.database.mappers.RmIdentityShareItemMapper
import app.android.cloaked.database.mappers.RmIdentityShareMapper
import app.android.cloaked.database.mappers.RmMessageContentMapper
import app.android.cloaked.database.mappers.RmPasswordMapper
import app.android.cloaked.database.mappers.RmPersonalEmailMapper
import app.android.cloaked.database.mappers.RmPersonalPhoneMapper
import app.android.cloaked.database.mappers.RmPhoneContactMapper
import app.android.cloaked.database.mappers.RmUserDeviceInfoMapper
import app.android.cloaked.database.mappers.RmUserProfileMapper
import app.android.cloaked.datasource.network.mappers.ActivityInfoDTOMapper
import app.android.cloaked.datasource.network.mappers.CloakedEmailDTOMapper
import app.android.cloaked.datasource.network.mappers.EmailContactDTOMapper
import app.android.cloaked.datasource.network.mappers.ForwardingSettingsDTOMapper
import app.android.cloaked.datasource.network.mappers.PersonalEmailDTOMapper
import app.android.cloaked.datasource.network.mappers.PersonalPhoneDTOMapper
import app.android.cloaked.datasource.network.mappers.PhoneContactDTOMapper
import app.android.cloaked.datasource.network.mappers.PopulatedIdentityDTOMapper
import app.android.cloaked.datasource.network.mappers.UserStoreAutofillDTOMapper
import app.android.cloaked.datasource.network.mappers.CloakedPhoneDTOMapper
import app.android.cloaked.datasource.network.mappers.ExpiredCloakedPhoneDTOMapper
import app.android.cloaked.datasource.network.mappers.CompanyInfoDTOMapper
import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.datasource.network.models.CloakedEmailDTO
import app.android.cloaked.datasource.network.models.EmailContactDTO
import app.android.cloaked.datasource.network.models.ForwardingSettingsDTO
import app.android.cloaked.datasource.network.models.PersonalEmailDTO
import app.android.cloaked.datasource.network.models.PersonalPhoneDTO
import app.android.cloaked.datasource.network.models.PhoneContactDTO
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.datasource.network.models.UserStoreAutoFillDTO
import app.android.cloaked.datasource.network.models.CloakedPhoneDTO
import app.android.cloaked.datasource.network.models.ExpiredCloakedPhoneDTO
import app.android.cloaked.datasource.network.models.CompanyInfoDTO
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.database.model.RmCallVoicemail
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmCloakedMessageContent
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmEmailAttachment
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmEmailRecipientsInfo
import app.android.cloaked.database.model.RmGlobalForwardingSettings
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.database.model.RmIdentityShareData
import app.android.cloaked.database.model.RmIdentityShareItem
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.database.model.RmUserDeviceInfo
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.ModelMappers
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap


/**
 * Interface module installed in the singleton component; only abstract bindings fit here.
 * Each mapper goes into MapperProvider's map under the class it maps from.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface MapperModule {
    /**
     * Stored models come first; each key names the Realm class a mapper reads, starting with
     * device info.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmUserDeviceInfo::class)
    fun bindRmUserDeviceInfoMapper(mapper: RmUserDeviceInfoMapper): BaseMapper

    /**
     * Attachments have a Realm entry only; no attachment DTO is keyed in this map.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmEmailAttachment::class)
    fun bindRmEmailAttachmentMapper(mapper: RmEmailAttachmentMapper): BaseMapper

    /**
     * Voicemail records likewise have only a Realm-side mapper here.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCallVoicemail::class)
    fun bindRmCallVoicemailMapper(mapper: RmCallVoicemailMapper): BaseMapper

    /**
     * RmPhoneContact here and PhoneContactDTO further down are separate keys, so stored and
     * network phone contacts use different mappers.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmPhoneContact::class)
    fun bindRmPhoneContactMapper(mapper: RmPhoneContactMapper): BaseMapper

    /**
     * RmIdentity and PopulatedIdentityDTO are the two identity keys. Identity autofill, share data
     * and share items get keys of their own.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmIdentity::class)
    fun bindRmIdentityMapper(mapper: RmIdentityMapper): BaseMapper

    /**
     * The key class is spelled RmIdentityAutofill while the mapper is spelled AutoFill; the key,
     * not the mapper's name, decides the lookup.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmIdentityAutofill::class)
    fun bindRmIdentityAutoFillMapper(mapper: RmIdentityAutoFillMapper): BaseMapper

    /**
     * The key is RmEmailRecipientsInfo; the mapper's name drops the Info suffix.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmEmailRecipientsInfo::class)
    fun bindRmEmailRecipientsMapper(mapper: RmEmailRecipientsMapper): BaseMapper

    /**
     * Paired with CloakedEmailDTO below, which has its own mapper for the network form.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCloakedEmail::class)
    fun bindRmCloakedEmailMapper(mapper: RmCloakedEmailMapper): BaseMapper

    /**
     * The key is RmStorePassword but the mapper is RmPasswordMapper, so search by the key class
     * when looking for the password mapping.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmStorePassword::class)
    fun bindRmPasswordMapper(mapper: RmPasswordMapper): BaseMapper

    /**
     * Cloaked phones have a Realm key here and two network keys below, CloakedPhoneDTO and
     * ExpiredCloakedPhoneDTO.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCloakedPhone::class)
    fun bindRmCloakedPhoneMapper(mapper: RmCloakedPhoneMapper): BaseMapper

    /**
     * Stored email contacts; EmailContactDTO is keyed separately below.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmEmailContact::class)
    fun bindRmEmailContactMapper(mapper: RmEmailContactMapper): BaseMapper

    /**
     * Stored activity entries; ActivityInfoDTO has its own entry further down.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmActivityInfo::class)
    fun bindRmActivityInfoMapper(mapper: RmActivityInfoMapper): BaseMapper

    /**
     * Stored global forwarding settings; the network side is keyed as ForwardingSettingsDTO,
     * without Global.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmGlobalForwardingSettings::class)
    fun bindRmGlobalForwardingSettingsMapper(mapper: RmGlobalForwardingSettingsMapper): BaseMapper

    /**
     * Stored personal emails, paired with PersonalEmailDTO below.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmPersonalEmail::class)
    fun bindRmPersonalEmailMapper(mapper: RmPersonalEmailMapper): BaseMapper

    /**
     * Stored personal phones, paired with PersonalPhoneDTO below.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmPersonalPhone::class)
    fun bindRmPersonalPhoneMapper(mapper: RmPersonalPhoneMapper): BaseMapper

    /**
     * The key is RmIdentityShareData while the mapper is RmIdentityShareMapper.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmIdentityShareData::class)
    fun bindRmIdentityShareMapper(mapper: RmIdentityShareMapper): BaseMapper

    /**
     * Items within an identity share have their own key, separate from the share data above.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmIdentityShareItem::class)
    fun bindRmIdentityShareItemMapper(mapper: RmIdentityShareItemMapper): BaseMapper

    /**
     * The key is RmCloakedMessageContent; the mapper's name leaves out Cloaked. The schema's email
     * and call content classes have no entry here.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCloakedMessageContent::class)
    fun bindRmMessageContentMapper(mapper: RmMessageContentMapper): BaseMapper

    /**
     * Last Realm-side entry: the stored user profile.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmUserProfile::class)
    fun bindRmUserProfileMapper(mapper: RmUserProfileMapper): BaseMapper

    /**
     * Network DTOs start here; each key is a class from the network models package.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(ActivityInfoDTO::class)
    fun bindActivityInfoDTOMapper(mapper: ActivityInfoDTOMapper): BaseMapper

    /**
     * Network form of a cloaked email, next to the Realm entry keyed by RmCloakedEmail.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(CloakedEmailDTO::class)
    fun bindCloakedEmailDTOMapper(mapper: CloakedEmailDTOMapper): BaseMapper

    /**
     * Email contacts in network form.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(EmailContactDTO::class)
    fun bindEmailContactDTOMapper(mapper: EmailContactDTOMapper): BaseMapper

    /**
     * Its Realm counterpart is keyed as RmGlobalForwardingSettings.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(ForwardingSettingsDTO::class)
    fun bindForwardingSettingsDTOMapper(mapper: ForwardingSettingsDTOMapper): BaseMapper

    /**
     * Personal emails in network form. The key differs from RmPersonalEmail, so each form has its
     * own mapper.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(PersonalEmailDTO::class)
    fun bindPersonalEmailDTOMapper(mapper: PersonalEmailDTOMapper): BaseMapper

    /**
     * Personal phones in network form.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(PersonalPhoneDTO::class)
    fun bindPersonalPhoneDTOMapper(mapper: PersonalPhoneDTOMapper): BaseMapper

    /**
     * Phone contacts in network form.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(PhoneContactDTO::class)
    fun bindPhoneContactDTOMapper(mapper: PhoneContactDTOMapper): BaseMapper

    /**
     * IdentityDetailResponse, which NetworkModule's Gson reads with its own deserializer, has no
     * entry here.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(PopulatedIdentityDTO::class)
    fun bindPopulatedIdentityDTOMapper(mapper: PopulatedIdentityDTOMapper): BaseMapper

    /**
     * The key spells AutoFill while the mapper spells Autofill. Class names are case-sensitive, so
     * the key must match UserStoreAutoFillDTO exactly.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(UserStoreAutoFillDTO::class)
    fun bindUserStoreAutofillDTOMapper(mapper: UserStoreAutofillDTOMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(CloakedPhoneDTO::class)
    fun bindCloakedPhoneDTOMapper(mapper: CloakedPhoneDTOMapper): BaseMapper

    /**
     * ExpiredCloakedPhoneDTO has its own key and mapper. The map compares classes exactly, so it
     * does not fall back to the CloakedPhoneDTO entry.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(ExpiredCloakedPhoneDTO::class)
    fun bindExpiredCloakedPhoneDTOMapper(mapper: ExpiredCloakedPhoneDTOMapper): BaseMapper

    /**
     * Company information is the one DTO key here with no Realm counterpart among the keys above.
     */
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(CompanyInfoDTO::class)
    fun bindCompanyInfoDTOMapper(mapper: CompanyInfoDTOMapper): BaseMapper
}
