/*
 * Pairs a cloak ID with an AccountPhonesChooserList as parcelable AccountRecoveryData.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountPhonesRecoveryData(
    override val cloakID: Long,
    val verifiedPersonalData: AccountPhonesChooserList
) : AccountRecoveryData(cloakID)
