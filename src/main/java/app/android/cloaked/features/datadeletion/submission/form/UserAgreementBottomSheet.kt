/*
 * Parcelable bottom-sheet value holding a first and last name; @Parcelize generates its Parcel
 * reading and writing.
 */
package app.android.cloaked.features.datadeletion.submission.form

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAgreementBottomSheet(
    val firstName: String,
    val lastName: String,
) : DefaultBottomSheet()
