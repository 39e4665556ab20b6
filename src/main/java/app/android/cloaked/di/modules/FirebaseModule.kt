package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Interface module installed in the singleton component; only abstract bindings fit here.
 */
@Module
@InstallIn(SingletonComponent::class)
interface FirebaseModule
