/*
 * Supplies the @RealmSchema set of Realm model classes that DatabaseModule passes to
 * RealmConfiguration.Builder. Because it is a set, order does not matter and a repeated class
 * collapses to one entry. The provider is unscoped, but the configuration that reads it is a
 * singleton, so the set is built once per process.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.database.model.RmAccessToken
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.database.model.RmAddress
import app.android.cloaked.database.model.RmCallVoicemail
import app.android.cloaked.database.model.RmCardTransaction
import app.android.cloaked.database.model.RmCategory
import app.android.cloaked.database.model.RmCloakedCallContent
import app.android.cloaked.database.model.RmCloakedCard
import app.android.cloaked.database.model.RmCloakedCardCollections
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmCloakedEmailContent
import app.android.cloaked.database.model.RmCloakedMessageContent
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmDataBreach
import app.android.cloaked.database.model.RmDefaultCardSettings
import app.android.cloaked.database.model.RmEmailAttachment
import app.android.cloaked.database.model.RmEmailCommunicationSetting
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmEmailRecipientsInfo
import app.android.cloaked.database.model.RmFundingSource
import app.android.cloaked.database.model.RmGetStartedChecklist
import app.android.cloaked.database.model.RmGetStartedChecklistSection
import app.android.cloaked.database.model.RmGetStartedChecklistTask
import app.android.cloaked.database.model.RmGlobalForwardingSettings
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.database.model.RmIdentityCommunicationSettings
import app.android.cloaked.database.model.RmIdentityCustomField
import app.android.cloaked.database.model.RmIdentityShareData
import app.android.cloaked.database.model.RmIdentityShareItem
import app.android.cloaked.database.model.RmMonetaryValue
import app.android.cloaked.database.model.RmOnboardingFlags
import app.android.cloaked.database.model.RmPaginationCursor
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.database.model.RmPhoneCommunicationSetting
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.database.model.RmTotpSecret
import app.android.cloaked.database.model.RmUnreadCount
import app.android.cloaked.database.model.RmUserAutofill
import app.android.cloaked.database.model.RmUserCloakedCollection
import app.android.cloaked.database.model.RmUserDeviceInfo
import app.android.cloaked.database.model.RmUserFlags
import app.android.cloaked.database.model.RmUserKYCInfo
import app.android.cloaked.database.model.RmUserLimitations
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.database.model.RmUserSettings
import app.android.cloaked.database.model.RmUserSubscription
import app.android.cloaked.di.qualifiers.RealmSchema
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

/**
 * Adding, removing or changing a class here changes the stored schema. Realm then refuses to open
 * an existing file unless DatabaseModule's schemaVersion is raised and RealmMigrations covers the
 * step. Embedded object classes also count as TypedRealmObject and go in the same set. The list is
 * alphabetical except RmUnreadCount, which sits after RmActivityInfo.
 */
@Module
@InstallIn(SingletonComponent::class)
class RealmSchemaModule {

    /**
     * Every Realm model class must appear here or it is left out of the schema.
     */
    @RealmSchema
    @Provides
    fun provideRealmSchema(): Set<KClass<out TypedRealmObject>> = setOf(
        RmAccessToken::class,
        RmActivityInfo::class,
        RmUnreadCount::class,
        RmAddress::class,
        RmCallVoicemail::class,
        RmCardTransaction::class,
        RmCategory::class,
        RmCloakedCallContent::class,
        RmCloakedCard::class,
        RmCloakedCardCollections::class,
        RmCloakedEmail::class,
        RmCloakedEmailContent::class,
        RmCloakedMessageContent::class,
        RmCloakedPhone::class,
        RmDataBreach::class,
        RmDefaultCardSettings::class,
        RmEmailAttachment::class,
        RmEmailCommunicationSetting::class,
        RmEmailContact::class,
        RmEmailRecipientsInfo::class,
        RmFundingSource::class,
        RmGetStartedChecklist::class,
        RmGetStartedChecklistSection::class,
        RmGetStartedChecklistTask::class,
        RmGlobalForwardingSettings::class,
        RmIdentity::class,
        RmIdentityAutofill::class,
        RmIdentityCommunicationSettings::class,
        RmIdentityCustomField::class,
        RmIdentityShareData::class,
        RmIdentityShareItem::class,
        RmMonetaryValue::class,
        RmOnboardingFlags::class,
        RmPaginationCursor::class,
        RmPersonalEmail::class,
        RmPersonalPhone::class,
        RmPhoneCommunicationSetting::class,
        RmPhoneContact::class,
        RmStorePassword::class,
        RmTotpSecret::class,
        RmUserAutofill::class,
        RmUserCloakedCollection::class,
        RmUserDeviceInfo::class,
        RmUserFlags::class,
        RmUserKYCInfo::class,
        RmUserLimitations::class,
        RmUserProfile::class,
        RmUserSettings::class,
        RmUserSubscription::class,
    )
}
