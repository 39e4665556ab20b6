/*
 * Turns a phone number's locked flag and locksAt time into a PhoneNumberLockedState.
 */
@file:JvmName("CloakIdentifierStateKt")

package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.CloakedPhoneNumber
import java.time.ZonedDateTime

fun CloakedPhoneNumber.toPhoneNumberLockedState(): PhoneNumberLockedState {
    // Local copies let the compiler smart-cast locksAt to non-null below.
    val locked = locked
    val locksAt = locksAt
    return when {
        // Order matters: locked with a past locksAt is PermanentlyLocked, a future one is Locked,
        // and unlocked with a locksAt is Unknown.
        locked && locksAt != null && locksAt < ZonedDateTime.now() -> PhoneNumberLockedState.PermanentlyLocked
        !locked && locksAt == null -> PhoneNumberLockedState.Opened
        locked && locksAt != null -> PhoneNumberLockedState.Locked
        else -> PhoneNumberLockedState.Unknown
    }
}
