package app.android.cloaked.subscriptions

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the subscription manager to its RevenueCat implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
interface SubscriptionManagerModule {
    @Binds
    fun bindSubscriptionManager(manager: RevenueCatSubscriptionManager): SubscriptionManager
}
