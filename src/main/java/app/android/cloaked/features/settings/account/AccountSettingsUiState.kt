/*
 * Snapshot of account settings state; creation time is required and every flag defaults to false.
 */
package app.android.cloaked.features.settings.account

import java.time.LocalDateTime

data class AccountSettingsUiState(
    val accountCreatedAt: LocalDateTime,
    val isAccountDeletionScheduled: Boolean = false,
    val hasRecoveryEmail: Boolean = false,
    val hasRecoveryPhone: Boolean = false,
    val showMFA: Boolean = false,
)
