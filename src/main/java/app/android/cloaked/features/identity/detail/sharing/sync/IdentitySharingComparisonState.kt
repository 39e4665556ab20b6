/*
 * Pairs a shared identity item with a flag saying whether it changed.
 */
package app.android.cloaked.features.identity.detail.sharing.sync

import app.android.cloaked.domain.entities.IdentitySharedItem

data class IdentitySharingComparisonState(
    val changed: Boolean,
    val item: IdentitySharedItem,
)
