/*
 * Sends events to PostHog from a coroutine on the injected app scope. Screen events go to
 * PostHog.screen, action events go to PostHog.capture with the profile's posthogUuid, and both get
 * a client_platform property added.
 */
package app.android.cloaked.analytics.engine

import javax.inject.Inject

import app.android.cloaked.analytics.base.AnalyticsActionEvent
import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.analytics.base.AnalyticsEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.repository.profile.UserProfileRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.posthog.PostHog

class PostHogAnalyticsEngine @Inject constructor(
    @AppCoroutineScope val coroutineScope: CoroutineScope,
    val profileRepository: UserProfileRepository,
) : AnalyticsEngine {

    /**
     * Copies the event's map, leaving the shared event object unchanged, then sets
     * client_platform, overriding any caller value; null yields just that key.
     */
    private fun buildProperties(additionalProperties: Map<String, Any>?): MutableMap<String, Any> {
        val properties = additionalProperties?.toMutableMap() ?: mutableMapOf()
        properties["client_platform"] = "Android"
        return properties
    }

    override fun logEvent(event: AnalyticsEvent) {
        coroutineScope.launch {
            // logEvent returns before sending; events that are neither screen nor action are
            // dropped.
            when (event) {
                is AnalyticsScreenEvent ->
                    PostHog.screen(event.name, buildProperties(event.properties))

                is AnalyticsActionEvent -> PostHog.capture(
                    event.name,
                    profileRepository.getUserProfile()?.posthogUuid,
                    buildProperties(event.properties),
                )
            }
        }
    }
}
