/*
 * Assembles DefaultFileCache from functions instead of fixed values, so its downloads, clock and
 * expiry are worked out on each use. Downloads go through the @FileLoadingClient client, which has
 * the auth interceptor, the token authenticator and three-minute read and write timeouts.
 * Background work gets the provider's IO dispatcher and the process-wide scope.
 */
package app.android.cloaked.di.modules

import android.content.Context
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.database.preferences.DebugMenuPreferences
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.di.qualifiers.FileLoadingClient
import app.android.cloaked.filecache.DefaultFileCache
import app.android.cloaked.filecache.FileCacheConfig
import app.android.cloaked.filecache.downloadFile
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

@Module
@InstallIn(SingletonComponent::class)
class FileCacheModule {
    /**
     * Unscoped: each injection builds a new cache over the same client and scope. The expiry
     * lambda reads isDebugMenuVisible each time the cache calls it, not once at build time. With
     * the debug menu hidden it returns 14 days; with it shown, 5 minutes.
     */
    @Provides
    fun provideFileCache(
        @ApplicationContext context: Context,
        @FileLoadingClient okHttpClient: OkHttpClient,
        dateTimeProvider: DefaultDateTimeProvider,
        debugMenuPreferences: DebugMenuPreferences,
        dispatcherProvider: CoroutineDispatcherProvider,
        @AppCoroutineScope applicationScope: CoroutineScope,
    ): DefaultFileCache =
        DefaultFileCache(
            appContext = context,
            downloadFile = { okHttpClient.downloadFile(it) },
            currentTime = { dateTimeProvider.getNow() },
            cacheExpirationTime = {
                if (!debugMenuPreferences.isDebugMenuVisible) 14.days else 5.minutes
            },
            config =
                FileCacheConfig(
                    ioDispatcher = dispatcherProvider.getIoDispatcher(),
                    applicationScope = applicationScope,
                ),
        )
}
