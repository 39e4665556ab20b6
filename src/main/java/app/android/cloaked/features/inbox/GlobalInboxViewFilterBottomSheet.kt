/*
 * A singleton, parcelable key for the global inbox filter bottom sheet.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
object GlobalInboxViewFilterBottomSheet : DefaultBottomSheet()
