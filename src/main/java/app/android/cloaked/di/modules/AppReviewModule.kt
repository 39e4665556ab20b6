/*
 * Gives callers the AppReviewManager interface, built as a DefaultAppReviewManager from the user
 * profile repository and the concrete DefaultAppStatePreferences rather than the
 * AppStatePreferences interface. The provider is unscoped, so each injection constructs a new
 * manager.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.features.appreview.AppReviewManager
import app.android.cloaked.features.appreview.DefaultAppReviewManager
import app.android.cloaked.repository.profile.UserProfileRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AppReviewModule {

    @Provides
    fun provideAppReviewManager(
        profileRepository: UserProfileRepository,
        appStatePreferences: DefaultAppStatePreferences,
    ): AppReviewManager = DefaultAppReviewManager(profileRepository, appStatePreferences)
}
