/*
 * Calls textOnlyButton with the label BUTTON, false for both boolean options, null or 0L
 * elsewhere, and an empty click lambda just before the composer.
 */
package app.android.cloaked.features.design.components

import c0.k_2

internal object ComposableSingletonsButtonsKt16 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            textOnlyButton(
                "BUTTON",
                null,
                false,
                false,
                null,
                0L,
                null,
                null,
                null,
                {},
                composer,
                805306374,
                510
            )
        }
    }
}
