/*
 * Parcelable bottom sheet with height 16 carrying a canSave flag.
 */
package app.android.cloaked.features.design.components

import kotlinx.parcelize.Parcelize

@Parcelize
data class ExitConfirmationBottomSheet(val canSave: Boolean) : DefaultBottomSheet(sheetHeight = 16)
