/*
 * Pairs a cloak ID with one PersonalEmail as AccountRecoveryData, with parcel code generated by
 * Parcelize.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import app.android.cloaked.domain.entities.PersonalEmail
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountEmailSelectionData(
    override val cloakID: Long,
    val email: PersonalEmail
) : AccountRecoveryData(cloakID)
