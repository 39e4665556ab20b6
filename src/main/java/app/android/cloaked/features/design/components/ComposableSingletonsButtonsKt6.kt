/*
 * Builds the same hand-made layout node as the floating-button column, then emits two
 * primaryStyleButton calls separated by an I0_2.a spacer call. The measure policy comes from
 * q_2.a, the node is created or reused depending on composer.g(), and the policy, local map and
 * key hash are written before T_2.c. The branch ends with X_2.a.
 */
package app.android.cloaked.features.design.components

import A.S_2
import A.T_2
import G.I0_2
import G.d_2
import G.q_2
import H0.z_2
import R.X_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.C1_2
import c0.a1_2
import c0.f_2
import c0.k_2
import o0.c_2

internal object ComposableSingletonsButtonsKt6 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // Column layout node setup
            composer.w(-483455358)
            val modifier = e_2.a_2.b
            // Must be computed before the node setup because it is the value written into the node
            // by the first C1_2.d.
            val measurePolicy = q_2.a(d_2.c, c_2.a_2.m, composer)
            composer.w(-1323940314)
            val compositeKeyHash = composer.H()
            val localMap = composer.n()
            val constructor = J0.d_2.a_2.b_5
            val materializer = z_2.c(modifier)
            // If composer.k() is not an f_2, C1_2.b() runs before composer.D() is reached.
            if (composer.k() !is f_2) {
                // Throws for an unexpected applier
                C1_2.b()
            }
            composer.D()
            if (composer.g()) {
                composer.F(constructor)
            } else {
                composer.o()
            }
            C1_2.d(composer, measurePolicy, J0.d_2.a_2.f_4)
            C1_2.d(composer, localMap, J0.d_2.a_2.e_4)
            val setCompositeKeyHash = J0.d_2.a_2.i
            // The hash is written on the first pass, when composer.g() is true, or whenever
            // composer.x() no longer equals the hash from composer.H(). Otherwise the write is
            // skipped.
            if (composer.g() || composer.x() != compositeKeyHash) {
                S_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            // T_2.c must come before the buttons, so the two buttons are emitted only after the
            // node's materializer has been supplied.
            T_2.c(0, materializer, a1_2(composer), composer, 2058660585)
            // Receives the label Primary Button, an empty click lambda, and null, false or 0.0f
            // for its options.
            primaryStyleButton(
                "Primary Button",
                {},
                null,
                false,
                null,
                null,
                0.0f,
                null,
                null,
                composer,
                54,
                508
            )
            // The modifier here comes from i_2.f with 8f, whereas the other files build their
            // sizes through i_2.o or i_2.s. The call sits between the two buttons in emission
            // order.
            I0_2.a(i_2.f(modifier, 8f), composer)
            // Apart from its label and the trailing integers 3126 and 500, this call passes the
            // same arguments as the first one.
            primaryStyleButton(
                "Primary Button Disabled",
                {},
                null,
                false,
                null,
                null,
                0.0f,
                null,
                null,
                composer,
                3126,
                500
            )
            // Placed after the last child so every element of this branch is emitted before it.
            X_2.a(composer)
        }
    }
}
