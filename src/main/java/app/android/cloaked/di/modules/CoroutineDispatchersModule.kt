/*
 * Binds CoroutineDispatcherProvider to DefaultCoroutineDispatcherProvider for the whole app.
 * DatabaseModule and FileCacheModule take their IO dispatcher through it, so changing the
 * implementation moves that work.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface CoroutineDispatchersModule {

    @Binds
    fun bindCoroutineDispatcherProvider(provider: DefaultCoroutineDispatcherProvider): CoroutineDispatcherProvider
}
