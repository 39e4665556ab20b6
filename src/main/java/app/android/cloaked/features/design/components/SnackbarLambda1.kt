package app.android.cloaked.features.design.components

import a0.R6_2
import a0.m5_2
import app.android.cloaked.features.design.themes.TextStyles
import c0.k_2
import c0.z_2
import k0.b_2

internal object SnackbarLambda1 : (m5_2, k_2, Int) -> Unit {
    override fun invoke(snackbarData: m5_2, composer: k_2, changed: Int) {
        // The value 4 or 2 is added only when changed and 0xe is zero. For example, with changed =
        // 0 and L true, dirty is 4, and 4 and 0x5b is 0, not 18, so the body runs.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.L(snackbarData)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.j()) {
            composer.G()
        } else {
            // Provides the snackbar text style to the snackbar content.
            val localTextStyle = R6_2.a_5
            z_2.a(
                localTextStyle.b(TextStyles.snackbar),
                b_2.b(composer, 1951191228, SnackbarLambda1_1_1(snackbarData)),
                composer,
                48
            )
        }
    }
}
