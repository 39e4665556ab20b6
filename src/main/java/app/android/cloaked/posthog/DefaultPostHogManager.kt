package app.android.cloaked.posthog

import analytics.AnalyticsClient

import androidanalytics.AndroidAnalytics
import androidanalytics.AndroidAnalyticsConfig

import android.content.Context

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.featureflags.FeatureFlag
import app.android.cloaked.utils.featureflags.ProductExperiment
import app.android.cloaked.utils.featureflags.ProductExperimentInfo

import logging.AppLogger

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class DefaultPostHogManager(
    postHogConfig: AndroidAnalyticsConfig,
    dateTimeProvider: DefaultDateTimeProvider,
    dispatcherProvider: DefaultCoroutineDispatcherProvider
) : PostHogManager, ProductExperimentProvider {
    val postHogConfig: AndroidAnalyticsConfig = postHogConfig
    val dateTimeProvider: DateTimeProvider = dateTimeProvider
    val dispatcherProvider: CoroutineDispatcherProvider = dispatcherProvider

    /**
     * Zero means never reloaded, so the next reloadFeatureFlags call passes the one-hour check.
     */
    var lastReloadTime: Long = 0L

    var distinctId:String? = null
    var properties: Map<String, Any>? = null


    override fun setup(context: Context) {
        AndroidAnalytics.setup(context, postHogConfig)
    }

    override fun <T : ProductExperiment> getExperimentInfo(type: T): ProductExperimentInfo<T>? {
        val experiment = when (type) {
            ProductExperiment.Onboarding -> "mobile_onboarding_experiment"
            ProductExperiment.Pricing -> "pricing_experiment_v2"
        }

        // Only a String variant counts; a missing or non-String flag value makes this method
        // return null.
        val value =  AnalyticsClient.getFeatureFlag(null, experiment)  as? String


        AppLogger.log("Product experiment value for $experiment  -  $value")
        return value?.let {
            val metaData = AnalyticsClient.getFeatureFlagPayload(null, experiment) as? Map<String, Any>
            ProductExperimentInfo(type, value, metaData)
        }
    }

    override fun identify(id: String, properties: Map<String, Any>?) {
        // Skips the client call when both id and properties match the last values sent; maps
        // compare by content.
        if ((this.distinctId != id || this.properties != properties)) {
            AnalyticsClient.identify(id, properties, null)
            this.distinctId = id
            this.properties = properties
        }
    }

    override suspend fun reset() {
        withContext(dispatcherProvider.getDefaultDispatcher()){
            AnalyticsClient.reset()
            lastReloadTime = 0L // Reset timer to ensure fresh flags
            // Waits for the forced reload's callback; if it has not fired within three seconds,
            // withTimeout throws TimeoutCancellationException.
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

        // Allows at most one reload per hour: with lastReloadTime 1,000, calls before 3,601,000 do
        // nothing, and their callback never runs.
        if (now - lastReloadTime >= oneHourInMillis) {
            AnalyticsClient.reloadFeatureFlags(callback)
            lastReloadTime = now
        }
    }

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {


        val flagName = when(featureFlag) {
            FeatureFlag.ID_THEFT_PROTECTION -> "id_theft_protection"
            FeatureFlag.IdentityCustomFields -> "cloaked-auth-mfa-totp"
            else -> ""
        }

        val result = AnalyticsClient.isFeatureEnabled(flagName, false)
        AppLogger.log("Feature flag $flagName is enabled - $result")
        return result
    }

    override fun isFeatureFlagsReady(): Boolean {
        // Ready means the marker flag has a String value; what that string holds is ignored.
        val value = AnalyticsClient.getFeatureFlag(null,  "mobile_feature_flags_ready_marker")  as? String
        return value != null
    }
}
