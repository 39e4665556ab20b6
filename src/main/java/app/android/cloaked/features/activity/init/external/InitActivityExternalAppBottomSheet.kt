/*
 * Carries the informational sheet data as a bottom sheet type that @Parcelize makes writable to a
 * Parcel.
 */
package app.android.cloaked.features.activity.init.external

import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class InitActivityExternalAppBottomSheet(val data: InitActivityInformationalSheetData) : DefaultBottomSheet()
