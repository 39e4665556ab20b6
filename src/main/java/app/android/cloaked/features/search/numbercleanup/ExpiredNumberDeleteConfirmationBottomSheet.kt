/*
 * Carries the cloak id, phone id and number that a delete confirmation needs, as a parcelable
 * DefaultBottomSheet.
 */
package app.android.cloaked.features.search.numbercleanup

import app.android.cloaked.features.design.components.DefaultBottomSheet

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpiredNumberDeleteConfirmationBottomSheet(
    val cloakId: Long,
    val phoneId: Long,
    val number: String
) : DefaultBottomSheet()
