/*
 * Emits one circularGradientImageButton that shows the ic_chat_icon drawable over a ColorPairs
 * gradient built from two hex colors, with an empty click lambda.
 */
package app.android.cloaked.features.design.components

import O0.c_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import app.android.cloaked.R
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.utils.ui.ext.parseColorOrDefault
import c0.k_2

internal object ComposableSingletonsButtonsKt10 : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // Skip when nothing changed
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // Both colors go through parseColorOrDefault, and the pair is built again each time
            // invoke reaches this branch.
            val pairs = ColorPairs(parseColorOrDefault("#C9B4F9"), parseColorOrDefault("#6825FF"))
            val icon = c_2.b(R.drawable.ic_chat_icon, composer)
            val modifier = e_2.a_2.b
            // The icon is given 40f and the button 100f, both derived from the same base modifier.
            val iconModifier = i_2.o(modifier, 40f)
            circularGradientImageButton(
                pairs,
                icon,
                i_2.o(modifier, 100f),
                iconModifier,
                false,
                {},
                composer,
                200128,
                16
            )
        }
    }
}
