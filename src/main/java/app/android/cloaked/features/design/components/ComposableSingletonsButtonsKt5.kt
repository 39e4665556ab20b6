/*
 * Builds one layout node by hand through the composer and places three floatingActionButton calls
 * inside it. Setup runs in a fixed order: a measure policy from q_2.a, an applier check, node
 * creation, writing the policy, local map and key hash, then T_2.c with the materializer. The
 * buttons follow, and X_2.a closes the branch.
 */
package app.android.cloaked.features.design.components

import A.S_2
import A.T_2
import G.d_2
import G.q_2
import H0.z_2
import R.X_2
import androidx.compose.ui.e_2
import c0.C1_2
import c0.a1_2
import c0.f_2
import c0.k_2
import o0.c_2

internal object ComposableSingletonsButtonsKt5 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // Column layout node setup
            composer.w(-483455358)
            val modifier = e_2.a_2.b
            // The measure policy is computed before the node exists because C1_2.d writes it into
            // the node below.
            val measurePolicy = q_2.a(d_2.c, c_2.a_2.m, composer)
            composer.w(-1323940314)
            val compositeKeyHash = composer.H()
            val localMap = composer.n()
            val constructor = J0.d_2.a_2.b_5
            val materializer = z_2.c(modifier)
            // C1_2.b() is reached only when composer.k() is not an f_2.
            if (composer.k() !is f_2) {
                // Throws for an unexpected applier
                C1_2.b()
            }
            composer.D()
            // When composer.g() is true, composer.F gets the constructor; otherwise composer.o()
            // runs, and no constructor is passed.
            if (composer.g()) {
                composer.F(constructor)
            } else {
                composer.o()
            }
            C1_2.d(composer, measurePolicy, J0.d_2.a_2.f_4)
            C1_2.d(composer, localMap, J0.d_2.a_2.e_4)
            val setCompositeKeyHash = J0.d_2.a_2.i
            // The hash is written when composer.g() is true or composer.x() differs from the value
            // read earlier. If a later pass reads the same hash, S_2.c is skipped.
            if (composer.g() || composer.x() != compositeKeyHash) {
                S_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            // The materializer built from the base modifier is handed over here, before any child
            // call.
            T_2.c(0, materializer, a1_2(composer), composer, 2058660585)
            // The three calls differ only in their second and third booleans (true/false,
            // false/true, true/true) and in the trailing integers that go with them.
            floatingActionButton(
                null,
                true,
                false,
                {},
                composer,
                3120,
                5
            )
            floatingActionButton(
                null,
                false,
                true,
                {},
                composer,
                3456,
                3
            )
            floatingActionButton(
                null,
                true,
                true,
                {},
                composer,
                3504,
                1
            )
            // Comes after the last child, matching the setup calls at the start of this branch.
            X_2.a(composer)
        }
    }
}
