/*
 * Emits a node whose measure policy comes from q_2.a, then three j_2.a children that share the
 * colour u0.M_2.e and a VerticalDottedShape(1f, 3f), with an I0_2.a call between each pair. The
 * children differ only in the sizes given to i_2: o with 64f, then p with (1f, 120f), then p with
 * (2f, 16f). Keep the composer calls in their current order, since the four calls after the last
 * child follow the two w calls and D made before it.
 */
package app.android.cloaked.features.design.components

import A.S_2
import A.T_2
import G.I0_2
import G.d_2
import G.j_2
import G.q_2
import H0.z_2
import androidx.compose.foundation.layout.i_2
import c0.C1_2
import c0.a1_2
import c0.f_2
import c0.k_2
import o0.c_2

internal object ShapesLambda1 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // The body is skipped only when changed and 0xb equals 2 and composer.j() is true; for
        // example, 6 and 0xb is 2, while 4 and 0xb is 0, so 4 always runs the body.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // Column holding three boxes drawn with a VerticalDottedShape, separated by spacers.
            val horizontalAlignment = c_2.a_2.n
            composer.w(-483455358)
            val modifier = androidx.compose.ui.e_2.a_2.b
            val measurePolicy = q_2.a(d_2.c, horizontalAlignment, composer)
            composer.w(-1323940314)
            val compositeKeyHash = composer.H()
            val localMap = composer.n()
            val constructor = J0.d_2.a_2.b_5
            val content = z_2.c(modifier)
            // The body continues only if composer.k() is an f_2; otherwise C1_2.b() runs and a
            // NullPointerException is thrown.
            if (composer.k() !is f_2) {
                C1_2.b()
                throw NullPointerException()
            }
            composer.D()
            // Only the true branch receives the constructor.
            if (composer.g()) {
                composer.F(constructor)
            } else {
                composer.o()
            }
            C1_2.d(composer, measurePolicy, J0.d_2.a_2.f_4)
            C1_2.d(composer, localMap, J0.d_2.a_2.e_4)
            val setCompositeKeyHash = J0.d_2.a_2.i
            // S_2.c runs when composer.g() is true or when composer.x() no longer equals the hash
            // read above.
            if (composer.g() || composer.x() != compositeKeyHash) {
                S_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            T_2.c(0, content, a1_2(composer), composer, 2058660585)

            // A single colour value is shared by all three children.
            val color = u0.M_2.e
            j_2.a(
                androidx.compose.foundation.c_2.b(i_2.o(modifier, 64f), color, VerticalDottedShape(1f, 3f)),
                composer,
                0
            )
            I0_2.a(i_2.f(modifier, 32f), composer)
            j_2.a(
                androidx.compose.foundation.c_2.b(i_2.p(modifier, 1f, 120f), color, VerticalDottedShape(1f, 3f)),
                composer,
                0
            )
            I0_2.a(i_2.f(modifier, 32f), composer)
            j_2.a(
                androidx.compose.foundation.c_2.b(i_2.p(modifier, 2f, 16f), color, VerticalDottedShape(1f, 3f)),
                composer,
                0
            )
            composer.K()
            composer.q()
            composer.K()
            composer.K()
        }
    }
}
