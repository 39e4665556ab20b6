/*
 * Immutable snapshot that the card settings content renders, in which identityName and note may be
 * null. isLockingToggleDisabled is kept apart from isLockCardToggled, so the lock switch can show
 * on or off while refusing input.
 */
package app.android.cloaked.features.wallet.carddetail.settings

import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel

data class CloakedCardSettingsUiState(
    val identityName: String?,
    val identityThumbnail: IdentityThumbnailUiModel,
    val note: String?,
    val selfDestructState: SelfDestructState,
    val isLockCardToggled: Boolean,
    val isLockingToggleDisabled: Boolean,
    val isMerchantLockingToggled: Boolean,
    val fundingSource: FundingSourceUiModel
)
