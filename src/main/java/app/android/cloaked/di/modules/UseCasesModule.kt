package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so use case bindings live for the application lifetime.
 */
@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module
@InstallIn(SingletonComponent::class)
interface UseCasesModule {
}
