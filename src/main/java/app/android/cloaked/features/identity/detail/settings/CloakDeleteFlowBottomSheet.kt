/*
 * Makes the delete-flow data a parcelable kind of settings bottom sheet.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.features.identity.detail.delete.CloakDeleteFlowData
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code, so data must be a type it can write.
 */
@Parcelize data class CloakDeleteFlowBottomSheet(
    val data: CloakDeleteFlowData
) : CloakSettingsBottomSheet()
