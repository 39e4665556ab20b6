/*
 * Holds one row of the number cleanup list, where phoneId and cloakId identify the number to
 * delete.
 */
package app.android.cloaked.features.search.numbercleanup

import androidx.compose.runtime.Immutable

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

import java.time.ZonedDateTime

/**
 * Marked Immutable so Compose can skip recomposing rows whose item has not changed.
 */
@Immutable
data class NumberCleanupItem(
    val phoneId: Long,
    val cloakId: Long,
    val identityLogo: IdentityThumbnailUiModel,
    val identityName: String,
    val phoneNumber: String,
    val showWarning: Boolean,
    val expiry: ZonedDateTime,
    val expirationTimeRemaining: String
) {
    companion object {
        /**
         * expiry takes the time at which the companion is first loaded, so it stays fixed after
         * that.
         */
        val sample = NumberCleanupItem(
            phoneId = 0L,
            cloakId = 0L,
            identityLogo = IdentityThumbnailUiModel.placeholder,
            identityName = "Jordan Sample",
            phoneNumber = "+1 (617) 123-4567",
            showWarning = false,
            expiry = ZonedDateTime.now(),
            expirationTimeRemaining = "5 hours"
        )
    }
}
