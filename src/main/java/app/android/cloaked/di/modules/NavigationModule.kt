package app.android.cloaked.di.modules

import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.navigation.NavigationEvents
import app.android.cloaked.navigation.Navigator
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Interface module installed in the singleton component; only abstract bindings fit here.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface NavigationModule {
    // One AppNavigator (a singleton) takes the screens' navigation calls and hands them to the host.
    @Binds
    fun bindNavigator(navigator: AppNavigator): Navigator

    @Binds
    fun bindNavigationEvents(navigator: AppNavigator): NavigationEvents
}
