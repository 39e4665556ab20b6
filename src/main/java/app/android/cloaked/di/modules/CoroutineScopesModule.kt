package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Singleton-component module; any scope provided here outlives every screen.
 */
@Module
@InstallIn(SingletonComponent::class)
class CoroutineScopesModule
