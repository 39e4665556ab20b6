/*
 * Turns each Retrofit service interface into a working implementation with Retrofit.create and
 * offers it to Hilt for the whole app. Most services come from the unqualified Retrofit that
 * NetworkModule builds on the main API client. AuthAPI and AwsAPI pick other Retrofits by
 * qualifier. The providers carry no scope, so each injection runs create again and gets a fresh
 * proxy. The Retrofit behind that proxy is a singleton, so base URL, client and Gson are shared.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.api.AuthAPI
import app.android.cloaked.datasource.network.api.AwsAPI
import app.android.cloaked.datasource.network.api.BrandAPI
import app.android.cloaked.datasource.network.api.CategoryAPI
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.api.CloakedEmailAPI
import app.android.cloaked.datasource.network.api.CloakedPhoneAPI
import app.android.cloaked.datasource.network.api.ContactsAPI
import app.android.cloaked.datasource.network.api.DataBreachesAPI
import app.android.cloaked.datasource.network.api.DataDeletionAPI
import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.datasource.network.api.GlobalForwardingAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.api.MfaAPI
import app.android.cloaked.datasource.network.api.NotificationAPI
import app.android.cloaked.datasource.network.api.PhoneAPI
import app.android.cloaked.datasource.network.api.ReferralsAPI
import app.android.cloaked.datasource.network.api.ShareAPI
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.di.qualifiers.AuthAPIClient
import app.android.cloaked.di.qualifiers.AwsS3UploadClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class APIModule {

    /**
     * Unqualified Retrofit: the main base URL, the OkHttp client with AuthRequestInterceptor and
     * TokenAuthenticator, and the shared Gson converter. Every service below except AuthAPI and
     * AwsAPI takes this same one.
     */
    @Provides
    fun provideActivityAPI(retrofit: Retrofit): ActivityAPI = retrofit.create(ActivityAPI::class.java)

    @Provides
    fun provideAuthAPI(@AuthAPIClient retrofit: Retrofit): AuthAPI = retrofit.create(AuthAPI::class.java)

    @Provides
    fun provideAwsAPI(@AwsS3UploadClient retrofit: Retrofit): AwsAPI = retrofit.create(AwsAPI::class.java)

    @Provides
    fun provideBrandAPI(retrofit: Retrofit): BrandAPI = retrofit.create(BrandAPI::class.java)

    @Provides
    fun provideCategoryAPI(retrofit: Retrofit): CategoryAPI = retrofit.create(CategoryAPI::class.java)

    @Provides
    fun provideCloakedCardAPI(retrofit: Retrofit): CloakedCardAPI = retrofit.create(CloakedCardAPI::class.java)

    @Provides
    fun provideCloakedEmailAPI(retrofit: Retrofit): CloakedEmailAPI = retrofit.create(CloakedEmailAPI::class.java)

    @Provides
    fun provideCloakedPhoneAPI(retrofit: Retrofit): CloakedPhoneAPI = retrofit.create(CloakedPhoneAPI::class.java)

    @Provides
    fun provideContactsAPI(retrofit: Retrofit): ContactsAPI = retrofit.create(ContactsAPI::class.java)

    @Provides
    fun provideDataBreachesAPI(retrofit: Retrofit): DataBreachesAPI = retrofit.create(DataBreachesAPI::class.java)

    @Provides
    fun provideDataDeletionAPI(retrofit: Retrofit): DataDeletionAPI = retrofit.create(DataDeletionAPI::class.java)

    @Provides
    fun provideEmailAPI(retrofit: Retrofit): EmailAPI = retrofit.create(EmailAPI::class.java)

    @Provides
    fun provideFundingSourceAPI(retrofit: Retrofit): FundingSourceAPI = retrofit.create(FundingSourceAPI::class.java)

    @Provides
    fun provideGetStartedChecklistAPI(retrofit: Retrofit): GetStartedChecklistAPI = retrofit.create(GetStartedChecklistAPI::class.java)

    @Provides
    fun provideGlobalForwardingAPI(retrofit: Retrofit): GlobalForwardingAPI = retrofit.create(GlobalForwardingAPI::class.java)

    @Provides
    fun provideIdentityAPI(retrofit: Retrofit): IdentityAPI = retrofit.create(IdentityAPI::class.java)

    @Provides
    fun provideMfaAPI(retrofit: Retrofit): MfaAPI = retrofit.create(MfaAPI::class.java)

    @Provides
    fun provideNotificationAPI(retrofit: Retrofit): NotificationAPI = retrofit.create(NotificationAPI::class.java)

    @Provides
    fun providePhoneAPI(retrofit: Retrofit): PhoneAPI = retrofit.create(PhoneAPI::class.java)

    @Provides
    fun provideReferralsAPI(retrofit: Retrofit): ReferralsAPI = retrofit.create(ReferralsAPI::class.java)

    @Provides
    fun provideShareAPI(retrofit: Retrofit): ShareAPI = retrofit.create(ShareAPI::class.java)

    @Provides
    fun provideUserAPI(retrofit: Retrofit): UserAPI = retrofit.create(UserAPI::class.java)
}
