package app.android.cloaked.features.identity.detail.sharing.detail

/**
 * ONE_TIME_VIEW maps to the custom-expiry label rather than a label of its own.
 */
fun IdentitySharingExpiryDuration.getDurationLabelRes() = when (this) {
    IdentitySharingExpiryDuration.ONE_HOUR -> R.string.identity_sharing_expiry_1_hour
    IdentitySharingExpiryDuration.TWENTY_FOUR_HOURS -> R.string.identity_sharing_expiry_24_hours
    IdentitySharingExpiryDuration.THREE_DAYS -> R.string.identity_sharing_expiry_3_days
    IdentitySharingExpiryDuration.ONE_WEEK -> R.string.identity_sharing_expiry_1_week
    IdentitySharingExpiryDuration.ONE_TIME_VIEW -> R.string.identity_sharing_expiry_custom
}
