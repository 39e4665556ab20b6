/*
 * Lays out the button text in a row, followed by a spacer from i_2.s(modifier, 8) when showSpacer
 * is true. It builds the node in the same steps as TextContentLambda, with three differences:
 * arrangement G.d_2.a, the plain modifier instead of a full-width one, and
 * primaryStyleButtonContent called with textColor 0L and $default 56.
 * TextWithProgressIndicatorMeasureLambda passes showIndicator as showSpacer, so the gap appears
 * only with the indicator.
 */
package app.android.cloaked.features.design.components

import A.S_2
import A.T_2
import D2.C_2
import G.C0_2
import G.E0_2
import G.I0_2
import H0.z_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.C1_2
import c0.a1_2
import c0.f_2
import c0.k_2
import kotlin.jvm.functions.Function2
import o0.c_2
import y0.d_2

internal class TextWithProgressIndicatorContentLambda(
    private val text: String,
    private val textStyle: d_2,
    private val textSize: Float,
    private val showSpacer: Boolean,
) : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.j()) {
            p1.G()
        } else {
            // Row holding the text and an optional trailing spacer
            val verticalAlignment = c_2.a_2.k
            p1.w(693286680)
            val modifier = e_2.a_2.b
            val measurePolicy = C0_2.a(G.d_2.a, verticalAlignment, p1)
            p1.w(-1323940314)
            val compositeKeyHash = p1.H()
            val localMap = p1.n()
            val nodeFactory = J0.d_2.a_2.b_5
            val skippableContent = z_2.c(modifier)
            // If p1.k() is not an f_2, C1_2.b() runs and a NullPointerException ends the call
            // before any node work.
            if (p1.k() !is f_2) {
                C1_2.b()
                throw NullPointerException()
            }
            p1.D()
            if (p1.g()) {
                p1.F(nodeFactory)
            } else {
                p1.o()
            }
            C1_2.d(p1, measurePolicy, J0.d_2.a_2.f_4)
            C1_2.d(p1, localMap, J0.d_2.a_2.e_4)
            val setCompositeKeyHash = J0.d_2.a_2.i
            // The key hash is rewritten only when p1.g() is true or p1.x() no longer matches the
            // value read from p1.H().
            if (p1.g() || p1.x() != compositeKeyHash) {
                S_2.c(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
            }
            T_2.c(0, skippableContent, a1_2(p1), p1, 2058660585)
            primaryStyleButtonContent(
                scope = E0_2.a,
                text = text,
                textStyle = textStyle,
                textSize = textSize,
                painter = null,
                mainAxisSize = 0f,
                textColor = 0L,
                composer = p1,
                `$changed` = 6,
                `$default` = 56
            )
            // This p1.w call comes before the showSpacer check, so it runs whether or not the
            // spacer is added.
            p1.w(-1797181143)
            // The spacer adds to the content width that the measure pass reads, and that width is
            // the x position where the indicator is placed.
            if (showSpacer) {
                I0_2.a(i_2.s(modifier, 8), p1)
            }
            C_2.a(p1)
        }
    }
}
