package app.android.cloaked.subscriptions

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the subscription manager. RevenueCatSubscriptionManager needs Google Play Billing, which is
 * not served here, so the unpaid billing stand-in (stubs/) is bound instead.
 */
@Module
@InstallIn(SingletonComponent::class)
interface SubscriptionManagerModule {
    @Binds
    fun bindSubscriptionManager(manager: UnpaidSubscriptionManager): SubscriptionManager
}
