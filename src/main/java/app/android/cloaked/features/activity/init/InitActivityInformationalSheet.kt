/*
 * Wraps InitActivityInformationalSheetData as a parcelable bottom sheet, passing 16 to
 * DefaultBottomSheet.
 */
package app.android.cloaked.features.activity.init

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class InitActivityInformationalSheet(
    val data: InitActivityInformationalSheetData
) : DefaultBottomSheet(16)
