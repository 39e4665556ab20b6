/*
 * Composes EditCategorySheetContent with four no-op callbacks, empty text and the fixed value
 * H_2.a.
 */
package app.android.cloaked.features.categories.edit

import Vb.H_2
import androidx.compose.runtime.Composable

@Composable
fun EditCategoryBottomSheetLambda1() {
    EditCategorySheetContent(
        {},
        {},
        {},
        {},
        "",
        H_2.a
    )
}
