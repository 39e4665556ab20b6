/*
 * Draws the snackbar for snackbarData through A5_2.b, using the shape i_2.b(16), a surface
 * container colour and primary colours for content and action.
 */
package app.android.cloaked.features.design.components

import N.i_2
import a0.A5_2
import a0.m5_2
import app.android.cloaked.features.design.themes.Colors
import c0.k_2

internal class SnackbarLambda1_1_1(val snackbarData: m5_2) : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.G()
        } else {
            val shape = i_2.b(16)
            val containerColor = Colors.Surface.getSurface(54, 0, composer, true)
            val contentColor = Colors.Primary.getPrimary(54, 0, composer, true)
            // This repeats the contentColor call, so the content and action colours are the same.
            val actionColor = Colors.Primary.getPrimary(54, 0, composer, true)
            A5_2.b(snackbarData, null, false, shape, containerColor, contentColor, actionColor, 0L, 0L, composer, 0, 390)
        }
    }
}
