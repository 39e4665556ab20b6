package app.android.cloaked.di.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Installed in ActivityComponent, so its bindings are scoped to a single activity.
 */
@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module
@InstallIn(ActivityComponent::class)
object VideoPlayerModule {
}
