/*
 * Lets Hilt supply DefaultDownloadManagerWrapper wherever DownloadManagerWrapper is injected.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.utils.download.DefaultDownloadManagerWrapper
import app.android.cloaked.utils.download.DownloadManagerWrapper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
interface DownloadModule {

    @Binds
    fun bindDownloadManagerWrapper(wrapper: DefaultDownloadManagerWrapper): DownloadManagerWrapper
}
