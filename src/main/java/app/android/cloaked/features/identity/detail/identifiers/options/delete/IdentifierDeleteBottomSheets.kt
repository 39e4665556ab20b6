/*
 * Wraps an IdentifierDeleteData in a parcelable bottom-sheet value, so the delete sheet's input
 * can be parceled.
 */
package app.android.cloaked.features.identity.detail.identifiers.options.delete

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
 data class IdentifierDeleteBottomSheets(
 val `data` : IdentifierDeleteData) : DefaultBottomSheet(16)
