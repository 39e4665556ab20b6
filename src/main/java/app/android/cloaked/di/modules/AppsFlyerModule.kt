package app.android.cloaked.di.modules

import app.android.cloaked.appsflyer.AppsFlyerEventListener
import app.android.cloaked.appsflyer.AppsFlyerManager
import app.android.cloaked.appsflyer.DefaultAppsFlyerManager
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
class AppsFlyerModule {

    /**
     * One listener for the process: the manager posts the SDK's callbacks to it and the screens
     * collect them from it.
     */
    @Singleton
    @Provides
    fun provideAppsFlyerEventListener(): AppsFlyerEventListener = AppsFlyerEventListener()

    @Provides
    fun provideAppsFlyerManager(manager: DefaultAppsFlyerManager): AppsFlyerManager = manager
}
