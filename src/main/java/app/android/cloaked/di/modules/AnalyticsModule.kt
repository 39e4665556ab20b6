/*
 * Declares a Hilt module for the ViewModel component that contributes no bindings.
 */
package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
interface AnalyticsModule
