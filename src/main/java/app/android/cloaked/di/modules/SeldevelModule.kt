package app.android.cloaked.di.modules

import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.features.seldevel.SeldevelManager
import app.android.cloaked.features.seldevel.SeldevelSetup
import com.seldevel.Seldevel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * Singleton-component module; any binding added here is shared application-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class SeldevelModule {

    /** One SDK instance for the process, so the identified user is kept between screens. */
    @Singleton
    @Provides
    fun provideSeldevel(): Seldevel = Seldevel()

    @Provides
    fun provideSeldevelSetup(manager: SeldevelManager): SeldevelSetup = manager

    /** Seldevel receives the analytics events too (SeldevelManager filters them). */
    @Provides
    @IntoSet
    fun provideSeldevelAnalyticsEngine(manager: SeldevelManager): AnalyticsEngine = manager
}
