package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class RealmSchemaModule
