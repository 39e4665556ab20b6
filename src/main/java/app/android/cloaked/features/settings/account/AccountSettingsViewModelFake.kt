/*
 * Gives a do-nothing implementation of both account settings interfaces: each navigation call has
 * an empty body and nothing updates uiState, so it keeps the current time with every flag false.
 */
package app.android.cloaked.features.settings.account

import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDateTime

internal class AccountSettingsViewModelFake : AccountSettingsActions, AccountSettingsStates {
    override val uiState: MutableStateFlow<AccountSettingsUiState> =
        MutableStateFlow(
            AccountSettingsUiState(
                accountCreatedAt = LocalDateTime.now(),
            ),
        )

    override fun navigateToRecoveryKeyVerifyPassword() {}

    override fun navigateToRestoreAccount() {}

    override fun navigateToMultiFactorAuthentication() {}

    override fun navigateToScheduleAccountDeletion() {}

    override fun navigateToCancelAccountDeletion() {}

    override fun navigateToChangePassword() {}

    override fun navigateToSetRecovery() {}
}
