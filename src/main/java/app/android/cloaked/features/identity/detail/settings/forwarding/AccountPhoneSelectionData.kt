/*
 * Pairs a cloak ID with one PersonalPhone as AccountRecoveryData, with parcel code generated by
 * Parcelize.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountPhoneSelectionData(
    override val cloakID: Long,
    val phone: PersonalPhone
): AccountRecoveryData(cloakID)
