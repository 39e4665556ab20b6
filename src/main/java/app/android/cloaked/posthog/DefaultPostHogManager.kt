/*
 * Wraps the static PostHog SDK behind the manager and experiment-provider interfaces; setup must
 * run first, after which identify and every flag or experiment query reads the SDK's global state.
 * Flag reloads are throttled to once per hour through lastReloadTime, which reset clears so that
 * its own reload reaches the SDK.
 */
package app.android.cloaked.posthog

import javax.inject.Inject

import com.posthog.PostHog
import com.posthog.PostHogOnFeatureFlags
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig

import android.content.Context

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.featureflags.FeatureFlag
import app.android.cloaked.utils.featureflags.ProductExperiment
import app.android.cloaked.utils.featureflags.ProductExperimentInfo

import timber.log.Timber

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class DefaultPostHogManager @Inject constructor(
    postHogConfig: PostHogAndroidConfig,
    dateTimeProvider: DefaultDateTimeProvider,
    dispatcherProvider: DefaultCoroutineDispatcherProvider
) : PostHogManager, ProductExperimentProvider {
    val postHogConfig: PostHogAndroidConfig = postHogConfig
    val dateTimeProvider: DateTimeProvider = dateTimeProvider
    val dispatcherProvider: CoroutineDispatcherProvider = dispatcherProvider

    /**
     * Epoch millis of the last reload sent to the SDK; 0 lets the next reload pass, since any real
     * current time is over an hour past it.
     */
    var lastReloadTime: Long = 0L

    var distinctId:String? = null
    var properties: Map<String, Any>? = null


    override fun setup(context: Context) {
        PostHogAndroid.setup(context, postHogConfig)
    }

    override fun <T : ProductExperiment> getExperimentInfo(type: T): ProductExperimentInfo<T>? {
        // There is no else branch, so this when must cover every case of ProductExperiment to
        // compile.
        val experiment = when (type as ProductExperiment) {
            ProductExperiment.Onboarding -> "mobile_onboarding_experiment"
            ProductExperiment.Pricing -> "pricing_experiment_v2"
        }

        val value =  PostHog.getFeatureFlag(experiment)  as? String


        Timber.d("Product experiment value for $experiment  -  $value")
        // Only a string flag value yields info; a missing or non-string value returns null, and
        // the payload is attached only when it is a map.
        return value?.let {
            val metaData = PostHog.getFeatureFlagPayload(experiment) as? Map<String, Any>
            ProductExperimentInfo(type, value, metaData)
        }
    }

    override fun identify(userId: String, flags: Map<String, Any>?) {
        // Calls the SDK only when the user id or the property map differs from the last call,
        // compared by map equality, so repeating identify("u1", sameMap) does nothing.
        if ((this.distinctId != userId || this.properties != flags)) {
            PostHog.identify(userId, flags)
            this.distinctId = userId
            this.properties = flags
        }
    }

    override suspend fun reset() {
        withContext(dispatcherProvider.getDefaultDispatcher()){
            PostHog.reset()
            lastReloadTime = 0L // Reset timer to ensure fresh flags
            // Suspends until the reload callback resumes it, and fails with a timeout cancellation
            // after three seconds.
            withTimeout(3.seconds) {
                suspendCancellableCoroutine { cont ->
                    reloadFeatureFlags {
                        cont.resume(Unit)
                    }

                }
            }
        }

    }

    override fun reloadFeatureFlags(callback: (() -> Unit)?) {

        val now = dateTimeProvider.getCurrentTimeMillis()
        val oneHourInMillis = TimeUnit.HOURS.toMillis(1)

        // Example: with lastReloadTime 1,000 and now 3,600,000, the gap of 3,599,000 ms is under
        // an hour, so nothing reloads and the callback is not invoked.
        if (now - lastReloadTime >= oneHourInMillis) {
            PostHog.reloadFeatureFlags(callback?.let { PostHogOnFeatureFlags { it() } })
            lastReloadTime = now
        }
    }

    override fun isFeatureEnabled(featureFlag: FeatureFlag): Boolean {


        val flagName = when(featureFlag) {
            FeatureFlag.IdTheftProtection -> "id_theft_protection"
            FeatureFlag.MfaTotp -> "cloaked-auth-mfa-totp"
            else -> ""
        }

        val result = PostHog.isFeatureEnabled(flagName, false)
        Timber.d("Feature flag $flagName is enabled - $result")
        return result
    }

    override fun isFeatureFlagsReady(): Boolean {
        // Readiness rests on one marker flag: any string value for it counts as loaded.
        val value = PostHog.getFeatureFlag("mobile_feature_flags_ready_marker")  as? String
        return value != null
    }

    override fun runWhenReady(block: () -> Unit) {
        // This reload goes straight to the SDK and skips the hourly throttle in
        // reloadFeatureFlags.
        if (isFeatureFlagsReady()) block() else PostHog.reloadFeatureFlags { block() }
    }
}
