/*
 * Declares a Hilt module for the ViewModel component; it has no members and binds nothing.
 */
package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
interface ContactSyncModule
