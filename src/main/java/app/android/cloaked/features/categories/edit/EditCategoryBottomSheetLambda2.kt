/*
 * Composes ConfirmDeleteContent for the name "category 1", with both callbacks doing nothing.
 */
package app.android.cloaked.features.categories.edit

import androidx.compose.runtime.Composable

@Composable
private fun EditCategoryBottomSheetLambda2() {
    ConfirmDeleteContent(
        "category 1",
        {},
        {},
    )
}
