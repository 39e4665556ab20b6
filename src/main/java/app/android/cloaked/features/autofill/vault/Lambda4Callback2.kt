/*
 * Accepts a Cloak and ignores it, as a content callback.
 */
package app.android.cloaked.features.autofill.vault

import app.android.cloaked.domain.entities.Cloak

internal object Lambda4Callback2 : (Cloak) -> Unit {
    override fun invoke(it: Cloak) {
    }
}
