/*
 * Builds a CircleGradientButton from an empty click lambda, a color list, and the shared
 * ComposableSingletonsButtonsKt.lambda9 as content.
 */
package app.android.cloaked.features.design.components

import Vb.u_2
import c0.k_2
import u0.M_2

internal object ComposableSingletonsButtonsKt2 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // The list comes from u_2.g over two M_2 values and is rebuilt each time invoke
            // reaches this branch.
            val colors = u_2.g(M_2(M_2.c), M_2(M_2.g))
            CircleGradientButton(
                {},
                colors,
                null,
                false,
                ComposableSingletonsButtonsKt.lambda9,
                composer,
                24630,
                12
            )
        }
    }
}
