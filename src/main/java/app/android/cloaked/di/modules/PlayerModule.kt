package app.android.cloaked.di.modules

import app.android.cloaked.features.activity.voicemail.DefaultVoicemailPlayerManager
import app.android.cloaked.features.activity.voicemail.VoicemailPlayerManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Interface module installed in the singleton component; only abstract bindings fit here.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface PlayerModule {
    // One player for the process: a voicemail started in one screen is paused when the app stops.
    @Singleton
    @Binds
    fun bindVoicemailPlayerManager(manager: DefaultVoicemailPlayerManager): VoicemailPlayerManager
}
