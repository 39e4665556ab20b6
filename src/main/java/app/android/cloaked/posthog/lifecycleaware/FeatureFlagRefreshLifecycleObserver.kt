/*
 * One injected instance asks the PostHog manager to reload feature flags each time an observed
 * lifecycle owner reaches the started state.
 */
package app.android.cloaked.posthog.lifecycleaware

import javax.inject.Inject
import javax.inject.Singleton

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.android.cloaked.posthog.PostHogManager

@Singleton
class FeatureFlagRefreshLifecycleObserver @Inject constructor(
    val postHogManager: PostHogManager
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        postHogManager.reloadFeatureFlags()
    }
}
