/*
 * Parcelable delete-cloak bottom sheet that wraps CloakDeleteFlowData. Poko derives equals and
 * hashCode from data, and the base sheet is built with skipCollapsed and LandscapeOnly insets.
 */
package app.android.cloaked.features.identity.detail.delete

import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SideSheetInsetsType
import dev.drewhamilton.poko.Poko
import kotlinx.parcelize.Parcelize

@Parcelize
@Poko
class CloakDeleteFlowBottomSheet(
  val data: CloakDeleteFlowData,
) : DefaultBottomSheet(skipCollapsed = true, insetsType = SideSheetInsetsType.LandscapeOnly),
  Parcelable
