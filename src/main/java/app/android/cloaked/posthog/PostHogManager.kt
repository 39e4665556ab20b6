package app.android.cloaked.posthog

import android.content.Context

import app.android.cloaked.utils.featureflags.FeatureFlag

interface PostHogManager {

    fun setup(context: Context)

    fun identify(userId: String, flags: Map<String, Any>?)

    suspend fun reset()

    /**
     * The callback defaults to null, so callers can start a reload without waiting for it.
     */
    fun reloadFeatureFlags(callback: (() -> Unit)? = null)

    fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean

    fun isFeatureFlagsReady(): Boolean

    /**
     * Runs the block once feature flags are loaded: at once when they already are.
     */
    fun runWhenReady(block: () -> Unit)

}
