/*
 * Binds the default analytics manager and resource provider to their interfaces in the singleton
 * component. RepositoriesModule includes this module, so these bindings come along wherever that
 * module is used.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module(includes = [])
@InstallIn(SingletonComponent::class)
interface UtilsModule {

    @Binds
    fun bindAnalyticsManager(manager: DefaultAnalyticsManager): AnalyticsManager

    @Binds
    fun bindResourceProvider(provider: DefaultResourceProvider): ResourceProvider
}
