package app.android.cloaked.di.modules

import android.content.Context
import app.android.cloaked.utils.network.DefaultNetworkStateMonitor
import app.android.cloaked.utils.network.NetworkStateMonitor
import app.android.cloaked.utils.ui.ext.DefaultEmulatorCheck
import app.android.cloaked.utils.ui.ext.EmulatorCheck
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class InternalUtilsModule {

    /**
     * One monitor for the process: it registers itself with the process lifecycle when made.
     */
    @Singleton
    @Provides
    fun provideNetworkStateMonitor(@ApplicationContext appContext: Context): NetworkStateMonitor =
        DefaultNetworkStateMonitor(appContext)

    @Provides
    fun provideEmulatorCheck(): EmulatorCheck = DefaultEmulatorCheck()
}
