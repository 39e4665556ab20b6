/*
 * Parcelable bottom-sheet description that carries one VerificationFlowData, so any of the flow
 * data classes can be handed to it.
 */
package app.android.cloaked.features.verification

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationFlowBottomSheet(
    val data: VerificationFlowData
): DefaultBottomSheet(16)
