/*
 * Holds a share's expiry display state and turns it into the text the screen shows. formatExpiry
 * checks in order: an expired share gives an empty string, one-time view gives its own label, and
 * otherwise the remaining time picks a day, hour-and-minute or minute form.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.features.design.components.RemainingTime

data class IdentitySharingExpiryUi(
    val remainingTime: RemainingTime?,
    val hasExpired: Boolean,
    val isOneTimeView: Boolean,
) {
    fun formatExpiry(
        withPrefix: Boolean,
        context: Context,
    ): String {
        // The prefix ends with a space and is passed only into the three remaining-time strings,
        // never into the one-time-view label.
        val prefix =
            if (withPrefix) {
                context.getString(R.string.identity_sharing_expires_duration) + " "
            } else {
                ""
            }
        // A null remainingTime that is neither expired nor one-time view yields an empty string
        // through orEmpty.
        return when {
            hasExpired -> {
                ""
            }

            isOneTimeView -> {
                context.getString(R.string.identity_sharing_one_time_view)
            }

            else ->
                remainingTime?.run {
                    when {
                        // Days are shown as days + 1. For example, 2 days 3 hours shows 3, and
                        // SAMPLE's 24 days shows 25.
                        days > 0 ->
                            context.getString(
                                R.string.identity_sharing_with_expiration_more_than_day,
                                prefix,
                                (days + 1),
                            )

                        // With zero days, any whole hour shows hours and minutes; below one hour,
                        // only minutes are shown, so 0 days 0 hours 45 minutes shows 45.
                        hours > 0 ->
                            context.getString(
                                R.string.identity_sharing_with_expiration_hours_minutes,
                                prefix,
                                hours,
                                minutes,
                            )

                        else ->
                            context.getString(
                                R.string.identity_sharing_with_expiration_less_than_one_hour,
                                prefix,
                                minutes,
                            )
                    }
                }.orEmpty()
        }
    }

    companion object {
        /**
         * EMPTY has no remaining time, so formatting it gives an empty string until remainingTime
         * is filled.
         */
        val EMPTY =
            IdentitySharingExpiryUi(
                remainingTime = null,
                hasExpired = false,
                isOneTimeView = false,
            )

        val SAMPLE =
            IdentitySharingExpiryUi(
                remainingTime = RemainingTime(days = 24, hours = 3, minutes = 45),
                hasExpired = false,
                isOneTimeView = false,
            )
    }
}
