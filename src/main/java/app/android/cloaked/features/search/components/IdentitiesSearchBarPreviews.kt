/*
 * Holds composable lambdas that render IdentitiesSearchBar with fixed search text and callbacks
 * that do nothing, so the bar can be shown with a filled query or an empty one.
 */
package app.android.cloaked.features.search.components

import X.i0_2
import a0.b
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.android.cloaked.features.design.themes.Colors

object IdentitiesSearchBarPreviews {
    val previewWithText: @Composable () -> Unit = {
        IdentitiesSearchBar(
            searchText = "Text",
            onSearchTextChanged = {},
            onSortingClicked = {}
        )
    }

    /**
     * Same as previewWithText except that searchText is empty.
     */
    val previewWithEmptyText: @Composable () -> Unit = {
        IdentitiesSearchBar(
            searchText = "",
            onSearchTextChanged = {},
            onSortingClicked = {}
        )
    }

    // 24dp icon tinted with the primary color
    val previewDivider: @Composable () -> Unit = {
        b(
            i0_2.a(),
            null,
            i_2.o(Modifier, 24f),
            Colors.Primary.color()
        )
    }
}
