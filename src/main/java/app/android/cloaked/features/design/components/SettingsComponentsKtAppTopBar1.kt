/*
 * Does nothing when invoked; it serves as an empty no-argument callback.
 */
package app.android.cloaked.features.design.components

class `SettingsComponentsKtAppTopBar1` : Function0<Unit> {
    override fun invoke() {
    }
}
