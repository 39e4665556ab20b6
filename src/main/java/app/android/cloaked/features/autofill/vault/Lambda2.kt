package app.android.cloaked.features.autofill.vault

import X.i0_2
import a0.S2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.k_2

internal object Lambda2 : (k_2, Int) -> Unit {
    
    override fun invoke(composer: k_2, changed: Int) {
        // Skip the group when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // Otherwise emits content with the fixed arguments given here. This lambda takes no
            // external state.
            S2_2.b(i0_2.a(), null, i_2.o(e_2.a_2.b, 24f), 0L, composer, 432, 8)
        }
    }
}
