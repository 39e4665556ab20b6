/*
 * Calls z4_2.a with a modifier built by i_2.o from e_2.a_2.b and indicatorSize, and with
 * activeColor while isLoading is true or inactiveColor otherwise.
 * TextWithProgressIndicatorMeasureLambda subcomposes it under the key loadingIndicator.
 */
package app.android.cloaked.features.design.components

import a0.z4_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.k_2
import kotlin.jvm.functions.Function2

internal class LoadingIndicatorSizeLambda(
    private val indicatorSize: Float,
    private val isLoading: Boolean,
    private val activeColor: Long,
    private val inactiveColor: Long,
) : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        // Skips drawing only for flags masking to 2 while p1.j() is true. For example, p2 = 2
        // gives 2 and may skip, but p2 = 7 gives 3 and draws.
        if ((p2 and 0xb) == 2 && p1.j()) {
            p1.G()
        } else {
            z4_2.a(
                i_2.o(e_2.a_2.b, indicatorSize),
                if (isLoading) activeColor else inactiveColor,
                0.0f,
                0L,
                0,
                p1,
                0,
                28
            )
        }
    }
}
