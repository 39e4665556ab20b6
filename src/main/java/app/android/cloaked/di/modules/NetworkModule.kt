/*
 * Builds the app's HTTP stack for Hilt: four OkHttp clients, three Retrofits and one Gson, told
 * apart by qualifiers. The unqualified and @FileLoadingClient clients both add
 * AuthRequestInterceptor and answer 401s with TokenAuthenticator; they differ only in timeouts.
 * The @AuthAPIClient client adds BasicAuthInterceptor instead, and the S3 client adds nothing.
 * TokenAuthenticator gets AuthAPI through a Provider built on the auth client, so refresh calls do
 * not go through the authenticator.
 */
package app.android.cloaked.di.modules

import android.os.Build
import app.android.cloaked.database.datastore.RealmAccessTokenDataStore
import app.android.cloaked.datasource.network.api.AuthAPI
import app.android.cloaked.datasource.database.preferences.DebugMenuPreferences
import app.android.cloaked.datasource.network.authenticator.TokenAuthenticator
import app.android.cloaked.datasource.network.interceptor.AuthRequestInterceptor
import app.android.cloaked.datasource.network.interceptor.BasicAuthInterceptor
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.datasource.network.models.ClientInfoDetail
import app.android.cloaked.datasource.network.models.CloakAgent
import app.android.cloaked.datasource.network.models.CreateIdentityRequest
import app.android.cloaked.datasource.network.models.CreateIdentityRequestSerializer
import app.android.cloaked.datasource.network.models.DDOnboardingFlagUpdateRequest
import app.android.cloaked.datasource.network.models.DDOnboardingFlagUpdateRequestTypeAdapter
import app.android.cloaked.datasource.network.models.EmailReplyRequestTypeAdapter
import app.android.cloaked.datasource.network.models.IdentityDetailResponse
import app.android.cloaked.datasource.network.models.IdentityDetailResponseDeserializer
import app.android.cloaked.datasource.network.models.IdentitySharingPatchRequest
import app.android.cloaked.datasource.network.models.IdentitySharingPatchRequestTypeAdapter
import app.android.cloaked.datasource.network.models.JsonPatchOperation
import app.android.cloaked.datasource.network.models.JsonPatchOperationSerializer
import app.android.cloaked.datasource.network.models.MfaCreateDeviceRequest
import app.android.cloaked.datasource.network.models.MfaCreateRequestTypeAdapter
import app.android.cloaked.datasource.network.models.MfaMethodDeleteRequest
import app.android.cloaked.datasource.network.models.MfaMethodDeleteRequestTypeAdapter
import app.android.cloaked.datasource.network.models.PatchIdentityRequest
import app.android.cloaked.datasource.network.models.PatchIdentityRequestTypeAdapter
import app.android.cloaked.datasource.network.models.UpdateAutofillFieldRequest
import app.android.cloaked.datasource.network.models.UpdateAutofillFieldRequestTypeAdapter
import app.android.cloaked.datasource.network.models.UpdateUserAutofillRequest
import app.android.cloaked.datasource.network.models.UpdateUserAutofillRequestTypeAdapter
import app.android.cloaked.datasource.network.models.cards.KYCAddressDTOWrapper
import app.android.cloaked.datasource.network.models.cards.KYCAddressDTOWrapperSerializer
import app.android.cloaked.datasource.network.models.cards.PatchCloakedCardRequest
import app.android.cloaked.datasource.network.models.cards.PatchCloakedCardRequestTypeAdapter
import app.android.cloaked.di.qualifiers.ApiBaseUrl
import app.android.cloaked.di.qualifiers.AuthAPIClient
import app.android.cloaked.di.qualifiers.AwsS3BaseUrl
import app.android.cloaked.di.qualifiers.AwsS3UploadClient
import app.android.cloaked.di.qualifiers.FileLoadingClient
import app.android.cloaked.domain.entities.EmailReplyRequest
import app.android.cloaked.network.Config
import app.android.cloaked.repository.identity.customfields.UpdateIdentityCustomFieldDTO
import app.android.cloaked.repository.identity.customfields.UpdateIdentityCustomFieldSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.bind.DefaultDateTypeAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /**
     * Main client: 10 seconds to connect and write, 60 to read. It is unqualified, so the default
     * Retrofit and every service created from it use this client.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient(
        authRequestInterceptor: AuthRequestInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        debugMenuPreferences: DebugMenuPreferences
    ) = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .apply {
            // OkHttp calls the authenticator when a response comes back 401. A request it returns
            // is sent again; null hands the 401 to the caller.
            authenticator(tokenAuthenticator)
            // Interceptors added with addInterceptor run in the order added, so this one has
            // already changed the request before the logger below sees it.
            addInterceptor(authRequestInterceptor)
            // The flag is read once, when this singleton is built. Toggling logging in the debug
            // menu only affects clients built later, which in practice means the next process.
            if (debugMenuPreferences.isLoggingEnabled) {
                addInterceptor(HttpLoggingInterceptor())
            }
        }.build()


    /**
     * File-loading client: the same interceptor and authenticator as the main client, but 3-minute
     * read and write timeouts, so large transfers are not cut off at 60 or 10 seconds.
     */
    @FileLoadingClient
    @Singleton
    @Provides
    fun provideOkHttpClientForFileLoading(
        authRequestInterceptor: AuthRequestInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        debugMenuPreferences: DebugMenuPreferences
    ) = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.MINUTES)
        .writeTimeout(3, TimeUnit.MINUTES)
        .apply {
            // Same order as the main client: authenticator set, then the auth interceptor before
            // the optional logger.
            authenticator(tokenAuthenticator)
            addInterceptor(authRequestInterceptor)
            if (debugMenuPreferences.isLoggingEnabled) {
                addInterceptor(HttpLoggingInterceptor())
            }
        }.build()


    /**
     * Auth client: BasicAuthInterceptor and no authenticator. A 401 from an auth endpoint reaches
     * the caller instead of starting a refresh, so a failing refresh cannot call itself again.
     */
    @AuthAPIClient
    @Singleton
    @Provides
    fun provideOkHttpClientForAuthAPI(
        basicAuthInterceptor: BasicAuthInterceptor,
        debugMenuPreferences: DebugMenuPreferences
    ) = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .apply {
            // BasicAuthInterceptor is built from ClientInfoDetail, which holds the active config's
            // client id and secret, and from the shared CloakAgent.
            addInterceptor(basicAuthInterceptor)
            if (debugMenuPreferences.isLoggingEnabled) {
                addInterceptor(HttpLoggingInterceptor())
            }
        }.build()

    /**
     * Unscoped, but only the two singleton Retrofits read it, so the active config's URL is taken
     * once per process. Retrofit throws if the base URL's path does not end in a slash.
     */
    @ApiBaseUrl
    @Provides
    fun provideBaseUrl(config: Config): String = config.activeConfig.getApiUrl()

    /**
     * Fixed S3 host; the trailing slash lets AwsAPI's relative paths resolve under it.
     */
    @AwsS3BaseUrl
    @Provides
    fun provideAwsS3BaseUrl(): String = "https://s3.amazonaws.com/"

    /**
     * Built from the OS release and device model in android.os.Build; both interceptors in this
     * module receive it.
     */
    @Provides
    fun provideCloakAgent(): CloakAgent = CloakAgent(osVersion = Build.VERSION.RELEASE, deviceName = Build.MODEL)

    /**
     * Client credentials come from the currently active environment in Config.
     */
    @Provides
    fun provideClientInfoDetail(config: Config): ClientInfoDetail =
        ClientInfoDetail(config.activeConfig.clientId(), config.activeConfig.clientSecret())

    /**
     * Unscoped: the main and file-loading clients are each built once, so each holds its own
     * interceptor instance, and both share the one ApplicationStateListener.
     */
    @Provides
    fun provideAuthRequestInterceptor(
        accessTokenDataStore: RealmAccessTokenDataStore,
        applicationStateListener: ApplicationStateListener,
        cloakAgent: CloakAgent,
    ): AuthRequestInterceptor = AuthRequestInterceptor(accessTokenDataStore, applicationStateListener, cloakAgent)

    /**
     * Provider<AuthAPI> defers building AuthAPI until get() is called. APIModule's provider is
     * unscoped, so each get() creates a new proxy on the auth Retrofit.
     */
    @Provides
    fun provideTokenAuthenticator(
        config: Config,
        accessTokenDataStore: RealmAccessTokenDataStore,
        authAPI: Provider<AuthAPI>,
        applicationStateListener: ApplicationStateListener,
    ): TokenAuthenticator = TokenAuthenticator(config, accessTokenDataStore, authAPI, applicationStateListener)

    /**
     * Unscoped; the auth client, built once, keeps the instance it receives.
     */
    @Provides
    fun provideBasicAuthInterceptor(clientInfoDetail: ClientInfoDetail, cloakAgent: CloakAgent): BasicAuthInterceptor =
        BasicAuthInterceptor(clientInfoDetail, cloakAgent)

    /**
     * S3 upload client: no interceptors and no authenticator, so its requests get none of the
     * app's auth handling. The 3-minute read and write timeouts leave room for file uploads.
     */
    @AwsS3UploadClient
    @Singleton
    @Provides
    fun provideAwsS3OkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(3L, TimeUnit.MINUTES)
        .writeTimeout(3L, TimeUnit.MINUTES)
        .build()

    /**
     * Main Retrofit: the Config base URL, the unqualified client, and the Gson below as its
     * converter.
     */
    @Singleton
    @Provides
    fun provideRetrofit(@ApiBaseUrl baseUrl: String, okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * The qualifier sits on both the provider and its client parameter. This Retrofit is built on
     * the basic-auth client but shares the base URL and Gson with the main one.
     */
    @AuthAPIClient
    @Singleton
    @Provides
    fun provideRetrofitForAuthAPI(
        @ApiBaseUrl baseUrl: String,
        @AuthAPIClient okHttpClient: OkHttpClient,
        gson: Gson,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * No converter factory, so only bodies Retrofit handles natively, such as OkHttp RequestBody
     * and ResponseBody, work with AwsAPI.
     */
    @AwsS3UploadClient
    @Singleton
    @Provides
    fun provideAwsS3UploadRetrofit(
        @AwsS3BaseUrl baseUrl: String,
        @AwsS3UploadClient okHttpClient: OkHttpClient,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()

    /**
     * One Gson shared by both JSON Retrofits. registerTypeAdapter ties each adapter to that exact
     * class, not its subclasses. serializeNulls writes null fields as JSON null instead of
     * dropping them. serializeSpecialFloatingPointValues writes NaN and infinities instead of
     * throwing.
     */
    @Singleton
    @Provides
    fun createGson(): Gson = GsonBuilder()
        .setDateFormat(DateFormat.LONG)
        .registerTypeAdapterFactory(DefaultDateTypeAdapter.DEFAULT_STYLE_FACTORY)
        .registerTypeAdapter(PatchIdentityRequest::class.java, PatchIdentityRequestTypeAdapter())
        .registerTypeAdapter(
            PatchCloakedCardRequest::class.java,
            PatchCloakedCardRequestTypeAdapter()
        )
        .registerTypeAdapter(
            UpdateAutofillFieldRequest::class.java,
            UpdateAutofillFieldRequestTypeAdapter()
        )
        .registerTypeAdapter(
            UpdateUserAutofillRequest::class.java,
            UpdateUserAutofillRequestTypeAdapter()
        )
        .registerTypeAdapter(MfaCreateDeviceRequest::class.java, MfaCreateRequestTypeAdapter())
        .registerTypeAdapter(
            MfaMethodDeleteRequest::class.java,
            MfaMethodDeleteRequestTypeAdapter()
        )
        .registerTypeAdapter(
            UpdateIdentityCustomFieldDTO::class.java,
            UpdateIdentityCustomFieldSerializer()
        )
        .registerTypeAdapter(
            JsonPatchOperation::class.java,
            JsonPatchOperationSerializer()
        )
        .registerTypeAdapter(
            CreateIdentityRequest::class.java,
            CreateIdentityRequestSerializer()
        )
        .registerTypeAdapter(
            IdentityDetailResponse::class.java,
            IdentityDetailResponseDeserializer()
        )
        .registerTypeAdapter(
            EmailReplyRequest::class.java,
            EmailReplyRequestTypeAdapter()
        )
        .registerTypeAdapter(
            IdentitySharingPatchRequest::class.java,
            IdentitySharingPatchRequestTypeAdapter()
        )
        .registerTypeAdapter(
            DDOnboardingFlagUpdateRequest::class.java,
            DDOnboardingFlagUpdateRequestTypeAdapter()
        )
        .registerTypeAdapter(
            KYCAddressDTOWrapper::class.java,
            KYCAddressDTOWrapperSerializer()
        )
        .serializeNulls()
        .serializeSpecialFloatingPointValues()
        .create()
}
