/*
 * An empty Hilt module in the singleton component; it binds nothing.
 */
package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ZendeskModule {
}
