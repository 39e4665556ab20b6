/*
 * Composable extension on the b_2 receiver that makes one nested call with the fixed argument
 * e_2.a_2.b.
 */
package app.android.cloaked.features.categories.edit

import G.I0_2
import G.W0_2
import H.b_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.e_2

@Composable
private fun b_2.AssignCategoryBottomSheetLambda1() {
    I0_2.a(W0_2.b(e_2.a_2.b))
}
