package app.android.cloaked.features.autofill.vault

import G.I0_2
import H.b_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.k_2

internal object Lambda3 : (b_2, k_2, Int) -> Unit {
    
    override fun invoke(itemScope: b_2, composer: k_2, changed: Int) {
        // Skip the group when nothing changed and the composer allows skipping.
        if ((changed and 0x51) == 16 && composer.j()) {
            composer.G()
        } else {
            I0_2.a(i_2.f(e_2.a_2.b, 60f), composer)
        }
    }
}
