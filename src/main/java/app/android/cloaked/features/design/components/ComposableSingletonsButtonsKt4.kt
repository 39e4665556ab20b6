/*
 * Emits a fullWidthIconTextButton labelled Full Width Button, with the l0_2.a() icon, null and 0L
 * in the styling slots, and an empty click lambda.
 */
package app.android.cloaked.features.design.components

import W.l0_2
import c0.k_2

internal object ComposableSingletonsButtonsKt4 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            fullWidthIconTextButton(
                "Full Width Button",
                l0_2.a(),
                null,
                null,
                0L,
                {},
                composer,
                196614,
                28
            )
        }
    }
}
