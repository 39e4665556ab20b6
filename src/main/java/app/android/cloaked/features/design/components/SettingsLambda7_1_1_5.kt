/*
 * Empty callback with no inputs; every call is a no-op.
 */
package app.android.cloaked.features.design.components

internal object SettingsLambda7_1_1_5 : () -> Unit {
    override fun invoke() {
    }
}
