package app.android.cloaked.features.seldevel

import android.content.SharedPreferences
import app.android.cloaked.analytics.base.AnalyticsEngine
import app.android.cloaked.analytics.base.AnalyticsEvent
import app.android.cloaked.analytics.base.AnalyticsScreenEvent
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.events.SubscriptionEvent
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import com.seldevel.Seldevel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Sends user identity and a filtered subset of analytics events to Seldevel.
 */
class SeldevelManager @Inject constructor(
  private val seldevel: Seldevel,
  @AppCoroutineScope private val appCoroutineScope: CoroutineScope,
  private val sharedPreferences: SharedPreferences,
) : SeldevelSetup, AnalyticsEngine {

  /**
   * Every subscription state maps to a fixed lowercase status string for Seldevel.
   */
  override fun identify(user: UserProfile) {
    // 1. Map Subscription Status
    val subscriptionStatus = when (user.subscription) {
      is UserSubscription.Canceled -> "canceled"
      is UserSubscription.New -> "free_trial"
      is UserSubscription.Expired -> "expired"
      is UserSubscription.Paid -> "subscribed"
      UserSubscription.Unknown -> "unknown"
    }
    // 2. Prepare Properties
    val properties = mapOf(
      "subscription_status" to subscriptionStatus,
      "isRecentExtensionUser" to user.isRecentExtensionUser,
    )
    Timber.d(
      "Seldevel identification triggered, uuid: ${user.seldevelUuid}, properties: $properties",
    )
    // Seldevel is keyed by seldevelUuid, not by any other user id.
    seldevel.identify(
      userId = user.seldevelUuid,
      properties = properties,
    )
  }

  /**
   * Forgets the identified user, so a later session starts anonymous.
   */
  fun resetUserProfile() {
    seldevel.reset()
  }

  override fun logEvent(event: AnalyticsEvent) {
    // Reads the flag on every event, so a preference change applies to the next event; defaults to
    // enabled when unset.
    val isSeldevelAnalyticsEnabled = sharedPreferences.getBoolean(
      "is_seldevel_analytics_enabled",
      true,
    )

    if (isSeldevelAnalyticsEnabled) {
      // Only screen events and the listed contacts and checkout events reach Seldevel; everything
      // else maps to null.
      val seldeVelEventType = when (event) {
        // Screen logs
        is AnalyticsScreenEvent -> SeldevelEventType.Screen

        is ContactsEvent.UserHasContacts,
        is ContactsEvent.ApprovedContact,
        -> SeldevelEventType.Event

        // Subscription
        is SubscriptionEvent.CheckoutSuccess,
        is SubscriptionEvent.CheckoutFail,
        -> SeldevelEventType.Event

        else -> null
      }

      // Log it
      when (seldeVelEventType) {
        // Both branches send resolveEventName, so renamed screens and events reach Seldevel under
        // the names from resolveEventName.
        SeldevelEventType.Screen -> {
          seldevel.screen(
            title = resolveEventName(event),
            properties = event.properties,
          )
        }

        SeldevelEventType.Event -> {
          seldevel.track(
            name = resolveEventName(event),
            properties = event.properties,
          )
        }

        // Events outside the filter are dropped silently.
        null -> {}

        // Any other event type shows the Seldevel experience with that name
        else -> {
          // show is called inside the app-wide scope because it must run in a coroutine.
          appCoroutineScope.launch {
            seldevel.show(resolveEventName(event))
          }
        }
      }
    }
  }
}
