/*
 * Lays out the button text in a row that fills the width. It builds a measure policy from the
 * arrangement and alignment, creates or reuses the layout node through p1, and writes the policy,
 * local map and key hash into that node. It then calls primaryStyleButtonContent with the stored
 * text, style, size and color. TextOrProgressIndicatorMeasureLambda subcomposes it as textContent.
 */
package app.android.cloaked.features.design.components

import A.S_2
import A.T_2
import G.C0_2
import G.E0_2
import H0.z_2
import R.X_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.e_2
import c0.C1_2
import c0.a1_2
import c0.f_2
import c0.k_2
import kotlin.jvm.functions.Function2
import o0.c_2
import y0.d_2

internal class TextContentLambda(
    private val text: String,
    private val textStyle: d_2,
    private val textSize: Float,
    private val textColor: Long,
) : Function2<k_2, Int, Unit> {
    override fun invoke(p1: k_2, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.j()) {
            p1.G()
        } else {
            // Row that fills the width and holds the button text
            val modifier = i_2.e(e_2.a_2.b, 1.0f)
            val verticalAlignment = c_2.a_2.k
            val horizontalArrangement = G.d_2.e
            p1.w(693286680)
            val measurePolicy = C0_2.a(horizontalArrangement, verticalAlignment, p1)
            p1.w(-1323940314)
            val compositeKeyHash = p1.H()
            val localMap = p1.n()
            val nodeFactory = J0.d_2.a_2.b_5
            val skippableContent = z_2.c(modifier)
            // The value from p1.k() must be an f_2. Otherwise C1_2.b() runs and a
            // NullPointerException is thrown before any node step below.
            if (p1.k() !is f_2) {
                C1_2.b()
                throw NullPointerException()
            }
            p1.D()
            // When p1.g() is true, p1.F receives nodeFactory. Otherwise p1.o() is called instead.
            if (p1.g()) {
                p1.F(nodeFactory)
            } else {
                p1.o()
            }
            C1_2.d(p1, measurePolicy, J0.d_2.a_2.f_4)
            C1_2.d(p1, localMap, J0.d_2.a_2.e_4)
            val setCompositeKeyHash = J0.d_2.a_2.i
            // The key hash is written only when p1.g() is true or p1.x() differs from the value
            // read earlier from p1.H().
            if (p1.g() || p1.x() != compositeKeyHash) {
                S_2.c(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
            }
            T_2.c(0, skippableContent, a1_2(p1), p1, 2058660585)
            // The caller's textColor is passed through here with $default 24.
            // TextWithProgressIndicatorContentLambda instead passes 0L with $default 56.
            primaryStyleButtonContent(
                scope = E0_2.a,
                text = text,
                textStyle = textStyle,
                textSize = textSize,
                painter = null,
                mainAxisSize = 0f,
                textColor = textColor,
                composer = p1,
                `$changed` = 6,
                `$default` = 24
            )
            X_2.a(p1)
        }
    }
}
