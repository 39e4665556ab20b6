/*
 * Lists how long a shared identity link stays viewable, from a single view up to a month.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

/**
 * The expiry choices of a shared identity link, in the order the expiry sheet lists them.
 */
enum class IdentitySharingExpiryDuration {
    ONE_TIME_VIEW,
    ONE_HOUR,
    ONE_DAY,
    ONE_WEEK,
    MONTH,
}
