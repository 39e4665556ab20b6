package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings live as long as the application.
 */
@InstallIn(SingletonComponent::class)
@Module
class SharedPreferencesProviderModule
