/*
 * Lists the lock states the identifier screens can show for a cloaked phone number.
 */
package app.android.cloaked.features.identity.detail.identifiers

/**
 * Lock state of a cloaked phone number as the identifier screens show it.
 */
enum class PhoneNumberLockedState {
    Unknown,
    Opened,
    Locked,
    PermanentlyLocked,
    Blocked,
}
