/*
 * Callback taking no parameters that performs no action when called.
 */
package app.android.cloaked.features.design.components

internal object SettingsLambda8_1_1_2 : () -> Unit {
    override fun invoke() {
    }
}
