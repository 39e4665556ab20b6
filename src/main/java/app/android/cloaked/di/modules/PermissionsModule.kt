package app.android.cloaked.di.modules

import android.content.Context
import app.android.cloaked.utils.ui.DefaultPermissionsProvider
import app.android.cloaked.utils.ui.PermissionsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class PermissionsModule {

    // The provider is internal to utils/ui, so it is built here rather than injected.
    @Provides
    fun providePermissionsProvider(@ApplicationContext appContext: Context): PermissionsProvider =
        DefaultPermissionsProvider(appContext)
}
