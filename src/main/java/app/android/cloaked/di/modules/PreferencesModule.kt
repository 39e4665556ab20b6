/*
 * Binds the three preference interfaces to their Default implementations for the whole app.
 * NetworkModule and FileCacheModule inject the DebugMenuPreferences interface, while
 * AppReviewModule asks for DefaultAppStatePreferences directly.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.database.preferences.CloakGlobalForwardingPreferences
import app.android.cloaked.datasource.database.preferences.DebugMenuPreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultCloakGlobalForwardingPreferences
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface PreferencesModule {

    @Binds
    fun bindDebugMenuPreferences(preferences: DefaultDebugMenuPreferences): DebugMenuPreferences

    @Binds
    fun bindCloakGlobalForwardingPreferences(
        preferences: DefaultCloakGlobalForwardingPreferences,
    ): CloakGlobalForwardingPreferences

    @Binds
    fun bindAppStatePreferences(preferences: DefaultAppStatePreferences): AppStatePreferences
}
