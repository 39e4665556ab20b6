/*
 * Provides the @AppCoroutineScope scope, one per process. Its work runs on Dispatchers.Default
 * unless a launch picks another dispatcher. FileCacheModule hands it to the file cache, and
 * nothing in this module cancels it.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.di.qualifiers.AppCoroutineScope
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class CoroutineScopesModule {

    /**
     * The process-wide scope: a failed child does not cancel the others.
     */
    @AppCoroutineScope
    @Singleton
    @Provides
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
