/*
 * Has only two states; no entry stands for an unknown or still-loading status.
 */
package app.android.cloaked.features.wallet.waitlist

/**
 * Whether the user has joined the Cloaked Pay waitlist.
 */
enum class CloakedPayWaitlistState {
    NotOnWaitlist,
    OnWaitlist,
}
