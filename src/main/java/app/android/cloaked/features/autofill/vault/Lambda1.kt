package app.android.cloaked.features.autofill.vault

import O0.e_2
import X.t_2
import a0.S2_2
import app.android.cloaked.R
import c0.k_2

internal object Lambda1 : (k_2, Int) -> Unit {
    
    override fun invoke(composer: k_2, changed: Int) {
        // Skip the group when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            // Otherwise emits content using the search prompt string for email, phone or username.
            S2_2.b(t_2.a(), e_2.a(R.string.search_email_phone_or_username, composer), null, 0L, composer, 0, 12)
        }
    }
}
