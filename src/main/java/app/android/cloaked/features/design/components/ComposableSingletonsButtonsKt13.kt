/*
 * Builds an UnelevatedButton with an empty click lambda and null or false for its options. Its
 * content is the shared ComposableSingletonsButtonsKt.lambda4 instance, not a new lambda.
 */
package app.android.cloaked.features.design.components

import c0.k_2

internal object ComposableSingletonsButtonsKt13 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            UnelevatedButton(
                {},
                null,
                false,
                null,
                null,
                null,
                null,
                ComposableSingletonsButtonsKt.lambda4,
                composer,
                12582918,
                126
            )
        }
    }
}
