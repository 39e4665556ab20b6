/*
 * Draws a LoadingIndicator, colored activeColor while isLoading is true and inactiveColor
 * otherwise. Its modifier is built by i_2.f from e_2.a_2.b and indicatorSize.
 * TextOrProgressIndicatorMeasureLambda subcomposes it under the key centeredLoadingIndicator.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.k_2
import kotlin.jvm.functions.Function2

internal class CenteredLoadingIndicatorLambda(
    private val indicatorSize: Float,
    private val isLoading: Boolean,
    private val activeColor: Long,
    private val inactiveColor: Long,
) : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        // Drawing is skipped only when the masked flags equal 2 and p1.j() is true. For example,
        // p2 = 3 masks to 3 and always draws.
        if ((p2 and 0xb) == 2 && p1.j()) {
            p1.G()
        } else {
            LoadingIndicator(
                modifier = i_2.f(e_2.a_2.b, indicatorSize),
                color = if (isLoading) activeColor else inactiveColor,
                composer = p1,
                `$changed` = 0,
                `$default` = 0
            )
        }
    }
}
