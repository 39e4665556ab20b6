/*
 * Holds the optional profile and the recovery key text the card displays.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

import app.android.cloaked.domain.entities.UserProfile

data class RecoveryKeyCardUiModel(
    val profile: UserProfile?,
    val recoveryKey: String,
)
