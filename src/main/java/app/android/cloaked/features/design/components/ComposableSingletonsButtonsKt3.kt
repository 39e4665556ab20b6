/*
 * Emits one pillShapeMenuItem labelled Activity, with the l0_2.a() icon, null and false options,
 * and an empty click lambda.
 */
package app.android.cloaked.features.design.components

import W.l0_2
import c0.k_2

internal object ComposableSingletonsButtonsKt3 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            pillShapeMenuItem(
                "Activity",
                l0_2.a(),
                null,
                false,
                null,
                {},
                composer,
                199686,
                20
            )
        }
    }
}
