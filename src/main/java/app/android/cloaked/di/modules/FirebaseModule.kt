/*
 * Adds CrashlyticsAnalyticsEngine to the Set<AnalyticsEngine> multibinding, alongside the engine
 * that SeldevelModule adds. It also binds FirebaseTokenManager to DefaultFirebaseTokenManager.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.analytics.engine.CrashlyticsAnalyticsEngine
import app.android.cloaked.features.notification.service.DefaultFirebaseTokenManager
import app.android.cloaked.features.notification.service.FirebaseTokenManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
interface FirebaseModule {

    @Binds
    @IntoSet
    fun bindCrashlyticsAnalyticsEngine(engine: CrashlyticsAnalyticsEngine): AnalyticsEngine

    @Binds
    fun bindFirebaseTokenManager(manager: DefaultFirebaseTokenManager): FirebaseTokenManager
}
