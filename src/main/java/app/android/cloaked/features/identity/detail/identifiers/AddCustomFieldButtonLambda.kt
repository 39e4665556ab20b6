/*
 * Holds the arguments of one AddCustomFieldButton call and replays that call with whatever
 * Composer is passed in, so it can be run again later.
 */
package app.android.cloaked.features.identity.detail.identifiers

import layout.BottomSheetScope
import runtime.ChangedFlagsKt
import runtime.Composer

internal class AddCustomFieldButtonLambda(
    private val modifier: BottomSheetScope,
    private val onClick: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) {
        // Bit 1 is set in the stored flags before updateChangedFlags; the Int passed to invoke is
        // ignored.
        val a = ChangedFlagsKt.updateChangedFlags(changed or 1)
        AddCustomFieldButton(modifier, onClick, composer, a)
    }
}
