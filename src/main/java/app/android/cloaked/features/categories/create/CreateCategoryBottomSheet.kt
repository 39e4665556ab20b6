/*
 * Renders a sheet where the user enters a name for a new category, backed by a Hilt-provided
 * CreateCategoryViewModel. The public composable collects the view model's existing categories,
 * errors and loading flows, then passes the category list to a private content composable. That
 * composable hands the names to CategoryNameInput. Confirmed names flow back to
 * onCategoryNameConfirmed, errors appear as snackbars, and loading drives a progress dialog.
 */
package app.android.cloaked.features.categories.create

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.features.categories.CategoryNameInput
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Category Bottom Sheet Content
 *
 * @param onNameConfirmed when the user confirms a name for the category.
 */
@Composable
private fun CreateCategorySheetContent(
  categories: List<Category>,
  onNameConfirmed: (String) -> Unit,
) {
  // Only the top corners are rounded, so the sheet's bottom edge stays square.
  Surface(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
    tonalElevation = 24.dp,
  ) {
    // Recomputed on recomposition; an empty category list gives an empty name list, as in the
    // preview.
    val categoryNames = categories.map { it.name }
    // Navigation-bar and IME padding keep the input clear of the system bar and the on-screen
    // keyboard.
    Box(
      modifier = Modifier.navigationBarsPadding().imePadding(),
      contentAlignment = Alignment.TopStart,
    ) {
      CategoryNameInput(
        existingCategoryNames = categoryNames,
        onCategoryNameConfirmed = onNameConfirmed,
      )
    }
  }
}

/**
 * Category Bottom Sheet
 */
@Composable
fun CreateCategoryBottomSheet() {
  val model = hiltViewModel<CreateCategoryViewModel>()
  val snackbar = remember { SnackbarHostState() }
  val context = LocalContext.current

  // Each error becomes the common loading-error string filled with its title; showSnackbar
  // suspends until dismissal, so later errors wait their turn.
  collectDestinationResumed(model.errors) { error ->
    snackbar.showSnackbar(
      context.getString(R.string.common_loading_error, error.toErrorTitle(context)),
    )
  }

  // The delegate yields the latest list, so each new emission recomposes the sheet content.
  val categories by collectStateDestinationStarted(model.existingCategories)

  Box(contentAlignment = Alignment.TopStart) {
    CreateCategorySheetContent(
      categories = categories,
      onNameConfirmed = model::onCategoryNameConfirmed
    )
    // Declared after the content in the same Box, so the snackbar draws above it at the bottom.
    SnackbarHost(
      hostState = snackbar,
      modifier = Modifier.align(Alignment.BottomCenter),
      snackbar = AppSnackbar,
    )
  }
  ProgressDialogWithFlow(model.loading)
}

/**
 * Preview of the category bottom sheet content
 */
@Composable
private fun CreateCategorySheetContentPreview() {
  AppTheme {
    // An empty list and a no-op callback are enough to render the sheet without a view model.
    CreateCategorySheetContent(
      categories = emptyList(),
      onNameConfirmed = {}
    )
  }
}
