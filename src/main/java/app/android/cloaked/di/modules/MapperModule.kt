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
import app.android.cloaked.database.mappers.RmIdentityShareItemMapper
import app.android.cloaked.database.mappers.RmIdentityShareMapper
import app.android.cloaked.database.mappers.RmMessageContentMapper
import app.android.cloaked.database.mappers.RmPasswordMapper
import app.android.cloaked.database.mappers.RmPersonalEmailMapper
import app.android.cloaked.database.mappers.RmPersonalPhoneMapper
import app.android.cloaked.database.mappers.RmPhoneContactMapper
import app.android.cloaked.database.mappers.RmUserDeviceInfoMapper
import app.android.cloaked.database.mappers.RmUserProfileMapper
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.database.model.RmCallVoicemail
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmCloakedMessageContent
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmEmailAttachment
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmEmailRecipientsInfo
import app.android.cloaked.database.model.RmGlobalForwardingSettings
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
    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmUserDeviceInfo::class)
    fun bindRmUserDeviceInfoMapper(mapper: RmUserDeviceInfoMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmEmailAttachment::class)
    fun bindRmEmailAttachmentMapper(mapper: RmEmailAttachmentMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCallVoicemail::class)
    fun bindRmCallVoicemailMapper(mapper: RmCallVoicemailMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmPhoneContact::class)
    fun bindRmPhoneContactMapper(mapper: RmPhoneContactMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmIdentityAutofill::class)
    fun bindRmIdentityAutoFillMapper(mapper: RmIdentityAutoFillMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmEmailRecipientsInfo::class)
    fun bindRmEmailRecipientsMapper(mapper: RmEmailRecipientsMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCloakedEmail::class)
    fun bindRmCloakedEmailMapper(mapper: RmCloakedEmailMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmStorePassword::class)
    fun bindRmPasswordMapper(mapper: RmPasswordMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCloakedPhone::class)
    fun bindRmCloakedPhoneMapper(mapper: RmCloakedPhoneMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmEmailContact::class)
    fun bindRmEmailContactMapper(mapper: RmEmailContactMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmActivityInfo::class)
    fun bindRmActivityInfoMapper(mapper: RmActivityInfoMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmGlobalForwardingSettings::class)
    fun bindRmGlobalForwardingSettingsMapper(mapper: RmGlobalForwardingSettingsMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmPersonalEmail::class)
    fun bindRmPersonalEmailMapper(mapper: RmPersonalEmailMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmPersonalPhone::class)
    fun bindRmPersonalPhoneMapper(mapper: RmPersonalPhoneMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmIdentityShareData::class)
    fun bindRmIdentityShareMapper(mapper: RmIdentityShareMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmIdentityShareItem::class)
    fun bindRmIdentityShareItemMapper(mapper: RmIdentityShareItemMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmCloakedMessageContent::class)
    fun bindRmMessageContentMapper(mapper: RmMessageContentMapper): BaseMapper

    @Binds
    @IntoMap
    @ModelMappers
    @MapperKey(RmUserProfile::class)
    fun bindRmUserProfileMapper(mapper: RmUserProfileMapper): BaseMapper
}
