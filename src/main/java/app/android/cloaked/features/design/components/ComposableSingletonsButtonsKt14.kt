/*
 * Draws the ic_bot drawable through S2_2.a, with null for the next two arguments and 0L for the
 * fourth. The drawable is resolved with the current composer.
 */
package app.android.cloaked.features.design.components

import O0.c_2
import a0.S2_2
import app.android.cloaked.R
import c0.k_2

internal object ComposableSingletonsButtonsKt14 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            S2_2.a(
                c_2.b(R.drawable.ic_bot, composer),
                null,
                null,
                0L,
                composer,
                56,
                12
            )
        }
    }
}
