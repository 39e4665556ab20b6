/*
 * Converts a RevenueCat billing period to a Kotlin Duration in whole days, counting a week as 7, a
 * month as 30 and a year as 365 days, and returning null for an unknown unit.
 */
@file:JvmName("SubscriptionPackageKt")

package app.android.cloaked.subscriptions

import com.revenuecat.purchases.models.Period
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun Period.toDuration(): Duration? = when (this@toDuration.unit) {
    Period.Unit.DAY -> this@toDuration.value.toDuration(DurationUnit.DAYS)
    Period.Unit.WEEK -> (this@toDuration.value * 7).toDuration(DurationUnit.DAYS)
    Period.Unit.MONTH -> (this@toDuration.value * 30).toDuration(DurationUnit.DAYS)
    Period.Unit.YEAR -> (this@toDuration.value * 365).toDuration(DurationUnit.DAYS)
    Period.Unit.UNKNOWN -> null
}
