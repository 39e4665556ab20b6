/*
 * Builds a circularOutlineButton from an empty click lambda and the shared
 * ComposableSingletonsButtonsKt.lambda6, leaving the rest null, 0.0f or 0L.
 */
package app.android.cloaked.features.design.components

import c0.k_2

internal object ComposableSingletonsButtonsKt15 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            circularOutlineButton(
                {},
                ComposableSingletonsButtonsKt.lambda6,
                null,
                null,
                0.0f,
                0L,
                composer,
                54,
                60
            )
        }
    }
}
