/*
 * Pairs a cloak ID with an AccountEmailsChooserList; Parcelize writes the list through its own
 * parcel code.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountEmailsRecoveryData(
    override val cloakID: Long,
    val verifiedPersonalData: AccountEmailsChooserList
) : AccountRecoveryData(cloakID)
