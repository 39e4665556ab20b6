package app.android.cloaked.di.modules

import app.android.cloaked.database.mappers.RmCallVoicemailMapper
import app.android.cloaked.database.mappers.RmCloakedEmailMapper
import app.android.cloaked.database.mappers.RmCloakedPhoneMapper
import app.android.cloaked.database.mappers.RmEmailAttachmentMapper
import app.android.cloaked.database.mappers.RmEmailContactMapper
import app.android.cloaked.database.mappers.RmEmailRecipientsMapper
import app.android.cloaked.database.mappers.RmIdentityAutoFillMapper
import app.android.cloaked.database.mappers.RmPasswordMapper
import app.android.cloaked.database.mappers.RmPhoneContactMapper
import app.android.cloaked.database.mappers.RmUserDeviceInfoMapper
import app.android.cloaked.database.model.RmCallVoicemail
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmEmailAttachment
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmEmailRecipientsInfo
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.database.model.RmUserDeviceInfo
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
}
