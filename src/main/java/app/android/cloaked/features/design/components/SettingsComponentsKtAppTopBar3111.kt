/*
 * Calls onClick when invoked, but only if enabled was true at construction.
 */
package app.android.cloaked.features.design.components

class `SettingsComponentsKtAppTopBar3111`(
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) onClick()
    }
}
