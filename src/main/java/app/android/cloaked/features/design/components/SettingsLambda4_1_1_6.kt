/*
 * No-op callback: it accepts a Boolean and ignores it entirely.
 */
package app.android.cloaked.features.design.components

internal object SettingsLambda4_1_1_6 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
