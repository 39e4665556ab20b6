package app.android.cloaked.features.activity.detail.email.forwarding

import Ed.l0_2
import app.android.cloaked.features.identity.detail.common.AccountRecoveryBoxData

/**
 * Each value comes wrapped in l0_2 rather than as a plain list or flag.
 */
interface EmailForwardingState {
    val accounts: l0_2<List<AccountRecoveryBoxData>>
    val isLoading: l0_2<Boolean>
}
