/*
 * Accepts a Boolean value but does nothing with it whatsoever.
 */
package app.android.cloaked.features.design.components

internal object SettingsLambda7_1_1_4 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
