/*
 * Captures the arguments of a CloakEmailIdentifierBox call, meaning the modifier, the state flow
 * and the value, click and validate callbacks, and reruns that call with whatever Composer invoke
 * receives.
 */
package app.android.cloaked.features.identity.detail.identifiers

import layout.BottomSheetScope
import flow.ReadOnlyStateFlow
import runtime.ChangedFlagsKt
import runtime.Composer

internal class CloakEmailIdentifierBoxLambda(
    private val modifier: BottomSheetScope,
    private val state: ReadOnlyStateFlow<CloakEmailIdentifierState>,
    private val onValueChanged: (String, Boolean) -> Unit,
    private val onClick: () -> Unit,
    private val onValidate: (String) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) {
        // Bit 1 is set in the saved flags before they go through updateChangedFlags; the second
        // invoke argument plays no part.
        val a = ChangedFlagsKt.updateChangedFlags(changed or 1)
        CloakEmailIdentifierBox(modifier, state, onValueChanged, onClick, onValidate, composer, a)
    }
}
