/*
 * Callback with no parameters whose invoke does nothing at all.
 */
package app.android.cloaked.features.design.components

internal object SettingsLambda5_1_1 : () -> Unit {
    override fun invoke() {
    }
}
