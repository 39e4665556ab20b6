package app.android.cloaked.features.activity.detail.email.forwarding

import kotlinx.coroutines.flow.StateFlow
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData

/**
 * Each value comes wrapped in StateFlow rather than as a plain list or flag.
 */
interface EmailForwardingState {
    val accounts: StateFlow<List<AccountRecoveryBoxData>>
    val isLoading: StateFlow<Boolean>
}
