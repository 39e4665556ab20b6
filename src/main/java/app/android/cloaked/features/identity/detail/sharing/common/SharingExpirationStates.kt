/*
 * Lets implementers expose one writable expiry state flow; any holder can set it, and collectors
 * see only the latest value.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import app.android.cloaked.features.identity.detail.sharing.detail.IdentitySharingExpiryUi
import kotlinx.coroutines.flow.MutableStateFlow

interface SharingExpirationStates {
    val expirationState: MutableStateFlow<IdentitySharingExpiryUi>
}
