package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in the singleton component, so any bindings it gains live for the whole
 * application process.
 */
@Module
@InstallIn(SingletonComponent::class)
class APIModule
