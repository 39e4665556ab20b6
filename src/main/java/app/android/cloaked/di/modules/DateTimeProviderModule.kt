/*
 * Binds DateTimeProvider to DefaultDateTimeProvider in the ViewModel component. The interface is
 * internal, so only this compilation module sees it.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
internal interface DateTimeProviderModule {

    @Binds
    fun bindDateTimeProvider(provider: DefaultDateTimeProvider): DateTimeProvider
}
