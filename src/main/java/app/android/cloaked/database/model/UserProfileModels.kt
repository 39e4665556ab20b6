/*
 * Converts between the stored RmUserSubscription record and the domain UserSubscription type, in
 * both directions. Reading maps the status string through SubscriptionStatus and builds the
 * matching variant, throwing IllegalStateException when a paid or canceled record lacks required
 * fields. Writing picks the status string and fills only the fields each variant carries.
 */
package app.android.cloaked.database.model

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.SubscriptionInfo
import app.android.cloaked.domain.entities.SubscriptionPlatform
import app.android.cloaked.domain.entities.SubscriptionStatus
import app.android.cloaked.domain.entities.UserSubscription

/**
 * A paid record must have both a platform and a plan name; if either is null, error throws.
 */
public fun RmUserSubscription.toUserSubscription(): UserSubscription {
  return when (SubscriptionStatus.fromString(status)) {
    SubscriptionStatus.PAID ->
      UserSubscription.Paid(
        SubscriptionInfo(
          SubscriptionPlatform.fromValue(
            this.subscriptionPlatform
              ?: error("Invalid subscription data: state is 'paid' but no subscription platform specified")
          ),
          this.subscriptionPlanName
            ?: error("Invalid subscription data: state is 'paid' but no subscription_plan_title specified")
        )
      )

    SubscriptionStatus.CANCELED -> {
      // Info is built only when the platform and the plan name are both present; otherwise it
      // stays null.
      val info =
        subscriptionPlatform?.let { SubscriptionPlatform.fromValue(it) }
          ?.let { p -> subscriptionPlanName?.let { SubscriptionInfo(p, it) } }
      // A canceled status with an expiry date becomes Canceled, which requires info; without an
      // expiry date it becomes Expired, whose info may be null.
      expiresAt?.toZonedDateTime()?.let { expiresAt ->
        UserSubscription.Canceled(
          info
            ?: error("Missing subscription info for a canceled subscription"),
          expiresAt
        )
      }
        ?: UserSubscription.Expired(info)
    }

    // A new subscription keeps only its optional free-trial expiry.
    SubscriptionStatus.NEW ->
      UserSubscription.New(expiresAt?.toZonedDateTime())

    SubscriptionStatus.UNKNOWN -> UserSubscription.Unknown

    else -> UserSubscription.Unknown
  }
}

/**
 * Expired and Canceled are both written with the canceled status, and only Canceled sets
 * expiresAt, which tells them apart on reading.
 */
public fun UserSubscription.toRmUserSubscription(): RmUserSubscription {
  return when (this) {
    is UserSubscription.Paid ->
      RmUserSubscription(
        status = SubscriptionStatus.PAID.value,
        subscriptionPlanName = this.info.subscriptionPlanName,
        subscriptionPlatform = this.info.platform.value
      )
    is UserSubscription.Expired ->
      RmUserSubscription(
        status = SubscriptionStatus.CANCELED.value,
        subscriptionPlanName = this.info?.subscriptionPlanName,
        subscriptionPlatform = this.info?.platform?.value
      )
    is UserSubscription.Canceled ->
      RmUserSubscription(
        status = SubscriptionStatus.CANCELED.value,
        subscriptionPlanName = this.info.subscriptionPlanName,
        expiresAt = this.expiresAt.fromZonedDateTime(),
        subscriptionPlatform = this.info.platform.value
      )
    is UserSubscription.New ->
      RmUserSubscription(
        status = SubscriptionStatus.NEW.value,
        expiresAt = this.freeTrialExpiresAt?.fromZonedDateTime()
      )
    // Unknown stores only the status string.
    UserSubscription.Unknown -> RmUserSubscription(status = SubscriptionStatus.UNKNOWN.value)
  }
}
