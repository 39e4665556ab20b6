/*
 * A scoped lambda that only draws the ic_bot drawable through S2_2.a, after the 0x51 and 16 skip
 * test on changed.
 */
package app.android.cloaked.features.design.components

import G.D0_2
import O0.c_2
import a0.S2_2
import app.android.cloaked.R
import c0.k_2

internal object ComposableSingletonsButtonsKt17 : (D0_2, k_2, Int) -> Unit {
    override fun invoke(scope: D0_2, composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.G()
        } else {
            S2_2.a(c_2.b(R.drawable.ic_bot, composer), null, null, 0L, composer, 56, 12)
        }
    }
}
