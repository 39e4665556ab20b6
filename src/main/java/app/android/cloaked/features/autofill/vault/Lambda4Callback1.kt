/*
 * Accepts a String and ignores it, as a content callback.
 */
package app.android.cloaked.features.autofill.vault

internal object Lambda4Callback1 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
