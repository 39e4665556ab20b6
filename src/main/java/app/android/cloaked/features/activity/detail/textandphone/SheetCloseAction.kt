/*
 * Wraps closing a bottom sheet as a no-argument callback. Each run closes the sheet through the
 * params captured at construction.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

internal class SheetCloseAction(
    private val sheetParams: SheetContentParams<DefaultBottomSheet>
) :
    () -> Unit {
    override fun invoke() {
        sheetParams.closeBottomSheet()
    }
}
