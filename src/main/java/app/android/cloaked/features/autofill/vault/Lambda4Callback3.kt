/*
 * Takes no arguments and does nothing, as a content callback.
 */
package app.android.cloaked.features.autofill.vault

internal object Lambda4Callback3 : () -> Unit {
    override fun invoke() {
    }
}
