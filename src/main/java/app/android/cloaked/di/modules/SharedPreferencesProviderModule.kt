package app.android.cloaked.di.modules

import android.content.Context
import android.content.SharedPreferences
import app.android.cloaked.di.qualifiers.OneTimePreferences
import app.android.cloaked.di.qualifiers.PreLoginPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings live as long as the application.
 */
@InstallIn(SingletonComponent::class)
@Module
class SharedPreferencesProviderModule {

    /**
     * The user's preferences: logging out clears this file ("CloakedPreferences").
     */
    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("CloakedPreferences", Context.MODE_PRIVATE)

    /**
     * Settings kept across logouts (debug menu, environment overrides).
     */
    @PreLoginPreferences
    @Provides
    fun providePreLoginSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("CloakedPreLoginPreferences", Context.MODE_PRIVATE)

    /**
     * One-time actions and the preference schema version, kept across logouts.
     */
    @OneTimePreferences
    @Provides
    fun provideOneTimeSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("CloakedOneTimePreferences", Context.MODE_PRIVATE)
}
