/*
 * Shows a bottom sheet listing categories so the user can pick one to assign, with the current
 * choice marked. The public composable gets its view model through Hilt, collects the category
 * list and the error stream, and passes plain data plus a selection callback to a private
 * stateless content composable. Errors appear as snackbars over the list, and a progress dialog
 * follows the view model's assigning flow. The preview renders the content alone with an empty
 * list.
 */
package app.android.cloaked.features.categories.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun AssignCategoryBottomSheet() {
    val viewModel = hiltViewModel<AssignCategoryViewModel>()
    // Delegated state, so the sheet recomposes each time the categories flow emits a new list.
    val categories by collectStateDestinationStarted(flow = viewModel.categories)
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Each emitted error becomes one snackbar whose text is the generic error string filled with
    // the error's title. showSnackbar suspends until that snackbar is dismissed or times out.
    collectDestinationResumed(flow = viewModel.errors) { error ->
        snackbarHostState.showSnackbar(message = context.getString(R.string.generic_error, error.toErrorTitle(context)))
    }
    // The Box stacks the snackbar host on top of the content so it can be aligned to the bottom
    // edge of the sheet.
    Box {
        AssignCategoryContent(
            onSelect = viewModel::onCategorySelected,
            selectedId = viewModel.selectedId,
            categories = categories,
        )
        // imePadding keeps the snackbar above the on-screen keyboard when it is open.
        SnackbarHost(
            modifier = Modifier.align(Alignment.BottomCenter).imePadding(),
            hostState = snackbarHostState,
            snackbar = DefaultSnackbar,
        )
    }
    ProgressDialogWithFlow(viewModel.isAssigning)
}

/**
 * Takes no view model, so it can be previewed with plain data. A row counts as selected only when
 * its id equals selectedId, so a null selectedId leaves every row unmarked.
 */
@Composable
private fun AssignCategoryContent(
    onSelect: (category: Category) -> Unit,
    categories: List<Category>,
    selectedId: CategoryId?,
) {
    // BottomSheet content
    Surface(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        shadowElevation = 24.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.assign_categories),
                color = Colors.Primary.primarySoft,
                style = TextStyles.footnoteBold,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The 300dp cap keeps a long list scrolling inside the sheet instead of growing past
            // it.
            LazyColumn(modifier = Modifier.heightIn(max = 300.dp)) {
                // Rows are keyed by category id so Compose keeps each row's identity when the list
                // changes; ids must be unique, because LazyColumn rejects duplicate keys.
                items(
                    items = categories,
                    key = { it.id },
                ) {
                    // Tapping a row passes its category to onSelect. The selected row's text and
                    // icon use the accent colour, and every other row uses the primary colour.
                    TextButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onSelect(it) },
                        colors =
                        ButtonDefaults.textButtonColors(
                            contentColor =
                            if (it.id == selectedId) {
                                Colors.Accent.accent
                            } else {
                                Colors.Primary.primary
                            },
                        ),
                        contentPadding = PaddingValues(16.dp),
                    ) {
                        // The weight makes the name take all remaining width, which pushes the
                        // check icon to the end of the row.
                        Text(
                            modifier = Modifier.weight(1f, fill = true),
                            text = it.name,
                            style = TextStyles.hint,
                        )
                        // Only the selected row gets the check icon and the 8dp gap after it.
                        if (it.id == selectedId) {
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                }
                // Extra space after the last row so it is not flush with the bottom of the sheet.
                item {
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun MoveToCategoryBottomSheetPreview() {
    // With an empty list, only the header and the trailing spacer are drawn.
    PreviewContainer {
        AssignCategoryContent(
            onSelect = {},
            categories = emptyList(),
            selectedId = null,
        )
    }
}
