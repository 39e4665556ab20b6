/*
 * Composes AssignCategoryContent with a no-op callback, a list of three fixed categories and
 * CategoryId(1) as the last argument.
 */
package app.android.cloaked.features.categories.edit

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import Vb.J_2
import Vb.u_2
import androidx.compose.runtime.Composable

@Composable
private fun AssignCategoryBottomSheetLambda2() {
    // The ids run 0 to 2, so CategoryId(1) matches category2, an entry that is in the list.
    AssignCategoryContent(
        {},
        u_2.g(
            arrayOf(
                Category(CategoryId(0), "category1", J_2.a),
                Category(CategoryId(1), "category2", J_2.a),
                Category(CategoryId(2), "category3", J_2.a)
            )
        ),
        CategoryId(1)
    )
}
