/*
 * Holds a phone identifier's number, expiry, limit and lock status with view flags. It also
 * derives a limit flag and a lock icon from them.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LockOpen
import androidx.compose.material.icons.outlined.NoEncryption
import java.time.ZonedDateTime

data class CloakPhoneIdentifierState(
    val value: String? = null,
    val isCloaked: Boolean = false,
    val replaceNumber: Boolean = false,
    val expiry: ZonedDateTime? = null,
    val hasHitPhoneNumberLimit: Boolean = false,
    val lockedState: PhoneNumberLockedState? = PhoneNumberLockedState.Unknown,

    val displayIdentifier: Boolean = false,
    val isLoading: Boolean = false,
    val isFocused: Boolean = false,
) {
    /**
     * True only when the limit is hit and the number is null or empty.
     */
    val isLimitReachedWithoutValue: Boolean = hasHitPhoneNumberLimit && value.isNullOrEmpty()
    /**
     * Locked, Opened and Blocked map to icons; every other value, including Unknown and null,
     * gives null.
     */
    val icon = when (lockedState) {
        PhoneNumberLockedState.Locked -> Icons.Outlined.Lock
        PhoneNumberLockedState.Opened -> Icons.Outlined.LockOpen
        PhoneNumberLockedState.Blocked -> Icons.Outlined.NoEncryption
        else -> null
    }
}
