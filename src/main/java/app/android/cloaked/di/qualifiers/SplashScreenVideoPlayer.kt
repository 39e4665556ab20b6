/*
 * Picks the splash ExoPlayer provider over VideoPlayerModule's unqualified one.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SplashScreenVideoPlayer {
}
