/*
 * Maps each expiry duration option to the string resource used as its label. The when is an
 * expression over the enum, so it must cover every option and a new option needs a branch here.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

import app.android.cloaked.R

fun IdentitySharingExpiryDuration.getDurationLabelRes() = when (this) {
    IdentitySharingExpiryDuration.ONE_HOUR -> R.string.identity_sharing_expiry_1_hour
    IdentitySharingExpiryDuration.ONE_DAY -> R.string.identity_sharing_expiry_24_hours
    IdentitySharingExpiryDuration.ONE_WEEK -> R.string.identity_sharing_expiry_1_week
    IdentitySharingExpiryDuration.MONTH -> R.string.identity_sharing_expiry_1_month
    // The one-time-view option uses the custom expiry label instead of a time span.
    IdentitySharingExpiryDuration.ONE_TIME_VIEW -> R.string.identity_sharing_expiry_custom
}
