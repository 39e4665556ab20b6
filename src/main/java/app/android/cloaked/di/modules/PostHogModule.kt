package app.android.cloaked.di.modules

import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.posthog.DefaultPostHogManager
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import com.posthog.android.PostHogAndroidConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class PostHogModule {

    /**
     * The project key and host are settings, like the servers in EnvironmentConfig: the JVM system
     * properties "cloaked.posthog_api_key" and "cloaked.posthog_host" (the SDK's own host when the
     * latter is left out). Without a key the key stays empty and CloakedApp does not set PostHog up.
     */
    @Singleton
    @Provides
    fun providePostHogConfig(): PostHogAndroidConfig {
        val apiKey = System.getProperty("cloaked.posthog_api_key").orEmpty()
        val host = System.getProperty("cloaked.posthog_host")
        return if (host != null) PostHogAndroidConfig(apiKey, host) else PostHogAndroidConfig(apiKey)
    }

    // One manager for the process: it remembers the last identify and the last flag reload.
    @Singleton
    @Provides
    fun provideDefaultPostHogManager(
        postHogConfig: PostHogAndroidConfig,
        dateTimeProvider: DefaultDateTimeProvider,
        dispatcherProvider: DefaultCoroutineDispatcherProvider,
    ): DefaultPostHogManager = DefaultPostHogManager(postHogConfig, dateTimeProvider, dispatcherProvider)

    @Provides
    fun providePosthogManager(manager: DefaultPostHogManager): PostHogManager = manager

    @Provides
    fun provideProductExperimentProvider(manager: DefaultPostHogManager): ProductExperimentProvider = manager
}
