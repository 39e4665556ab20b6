/*
 * Inside a D0_2 receiver scope, draws three things in order: the ic_bot drawable through S2_2.a,
 * then I0_2.a with a 16f modifier, then the literal text BUTTON through R6_2.b.
 */
package app.android.cloaked.features.design.components

import G.D0_2
import G.I0_2
import O0.c_2
import a0.R6_2
import a0.S2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import app.android.cloaked.R
import c0.k_2

internal object ComposableSingletonsButtonsKt12 : (D0_2, k_2, Int) -> Unit {
    override fun invoke(scope: D0_2, composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.G()
        } else {
            S2_2.a(c_2.b(R.drawable.ic_bot, composer), null, null, 0L, composer, 56, 12)
            I0_2.a(i_2.s(e_2.a_2.b, 16f), composer)
            // Apart from the text, the composer and the three trailing integers, every argument
            // here is null, zero or false.
            R6_2.b(
                "BUTTON",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                131070
            )
        }
    }
}
