/*
 * Emits a circleIconButton with the icon returned by b0_2.a(), an empty click lambda, and a
 * modifier built from the base modifier with 64f.
 */
package app.android.cloaked.features.design.components

import X.b0_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.k_2

internal object ComposableSingletonsButtonsKt11 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            circleIconButton(
                b0_2.a(),
                {},
                i_2.o(e_2.a_2.b, 64f),
                null,
                false,
                composer,
                432,
                24
            )
        }
    }
}
