package app.android.cloaked.di.modules

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.android.cloaked.di.qualifiers.SplashScreenVideoPlayer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Installed in ViewModelComponent: the welcome carousel's view model owns the splash-screen player
 * and releases it when it is cleared.
 */
@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module
@InstallIn(ViewModelComponent::class)
object VideoPlayerModule {

    @SplashScreenVideoPlayer
    @Provides
    fun provideSplashScreenVideoPlayer(@ApplicationContext context: Context): ExoPlayer =
        ExoPlayer.Builder(context).build()

    @Provides
    fun provideVideoPlayer(@ApplicationContext context: Context): ExoPlayer =
        ExoPlayer.Builder(context).build()
}
