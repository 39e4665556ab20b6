/*
 * Draws the snackbar with the shape i_2.b(16), the container colour from Colors.Alert.getAlert,
 * and primaryOnColor for both the content and action colours.
 */
package app.android.cloaked.features.design.components

import N.i_2
import a0.A5_2
import a0.m5_2
import app.android.cloaked.features.design.themes.Colors
import c0.k_2

internal class SnackbarLambda2_1_1(val snackbarData: m5_2) : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            val shape = i_2.b(16)
            val containerColor = Colors.Alert.getAlert(composer)
            val contentColor = Colors.Primary.primaryOnColor
            // Unlike SnackbarLambda1_1_1, this call passes 1769472 instead of 0 as the
            // second-to-last argument.
            A5_2.b(snackbarData, null, false, shape, containerColor, contentColor, contentColor, 0L, 0L, composer, 1769472, 390)
        }
    }
}
