/*
 * Emits one dynamicCircularImageButton that shows the ic_right_arrow drawable, with an empty click
 * lambda and fixed values for every other argument.
 */
package app.android.cloaked.features.design.components

import O0.c_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import app.android.cloaked.R
import c0.k_2

internal object ComposableSingletonsButtonsKt1 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            val icon = c_2.b(R.drawable.ic_right_arrow, composer)
            val modifier = e_2.a_2.b
            // The icon modifier (15f) and the button modifier (30f) are both built from the same
            // base modifier, so changing one size leaves the other as it is.
            val iconModifier = i_2.o(modifier, 15f)
            // The last two integers are constants at this call site and are passed to
            // dynamicCircularImageButton unchanged.
            dynamicCircularImageButton(
                icon,
                i_2.o(modifier, 30f),
                iconModifier,
                false,
                0L,
                {},
                null,
                0L,
                composer,
                197048,
                216
            )
        }
    }
}
