/*
 * Forwards the call to onClick when it is non-null, and otherwise does nothing.
 */
package app.android.cloaked.features.design.components

class `SettingsComponentsKtFloatingLabelSettingsItem1121`(
    private val onClick: (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        onClick?.let { it() }
    }
}
