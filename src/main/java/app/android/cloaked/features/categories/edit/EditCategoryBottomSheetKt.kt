/*
 * Builds a Compose bottom sheet for editing one category. Its first page offers rename, edit
 * contents and delete, and the rename input and the delete confirmation replace that menu inside
 * the same sheet. EditCategoryBottomSheet gets EditCategoryViewModel through Hilt and passes its
 * callbacks, category name and other category names down to EditCategorySheetContent. It turns the
 * view model's rename and delete error flows into snackbars and shows a progress dialog from its
 * loading flow. Switching pages is local UI state. The view model only receives confirmed names,
 * delete confirmation or cancellation, and the edit-contents click.
 */
package app.android.cloaked.features.categories.edit

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.PlaylistAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.features.categories.CategoryNameInput
import app.android.cloaked.features.design.components.ConfirmationSheet
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Holds the sheet's page state and swaps one of three pages in. The menu's rename and delete rows
 * only change the page here, while edit contents goes straight to the caller. No branch sets the
 * page back to Default, so the confirm and cancel callbacks decide what happens after those pages.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun EditCategorySheetContent(
    onNameConfirmed: (String) -> Unit,
    onDeleteConfirmed: () -> Unit,
    onDeleteCancelled: () -> Unit,
    onEditContents: () -> Unit,
    categoryName: String,
    names: List<String>,
) {
    // animateContentSize makes the sheet's height change smoothly when pages of different heights
    // replace each other.
    Surface(
        modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
        shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
        shadowElevation = 24.dp
    ) {
        // Navigation bar and IME padding keep every page, including the name input, above the
        // system navigation bar and the keyboard.
        Box(
            modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
        ) {
            // Declared with remember, not rememberSaveable, so the page survives recomposition. It
            // starts again at Default whenever this content re-enters composition or the activity
            // is recreated.
            var page by remember { mutableStateOf(EditCategorySheetPage.Default) }
            // The lambda branches on targetPage, not page, so the outgoing page keeps drawing its
            // own content while the transition runs.
            AnimatedContent(targetState = page) { targetPage ->
                when (targetPage) {
                    EditCategorySheetPage.Default -> EditCategoryOptions(
                        onDelete = { page = EditCategorySheetPage.DeleteConfirmation },
                        onEditContents = onEditContents,
                        onEditName = { page = EditCategorySheetPage.EditName },
                    )
                    // The initial text is the current category name, and the names list comes from
                    // the view model's otherCategoryNames flow.
                    EditCategorySheetPage.EditName -> CategoryNameInput(
                        initialName = categoryName,
                        existingCategoryNames = names,
                        onCategoryNameConfirmed = onNameConfirmed
                    )
                    EditCategorySheetPage.DeleteConfirmation -> ConfirmDeleteContent(
                        onConfirm = onDeleteConfirmed,
                        onDismiss = onDeleteCancelled,
                        categoryName = categoryName
                    )
                }
            }
        }
    }
}

/**
 * Options menu shown on the Default page: a heading followed by three tappable rows in fixed
 * order: name, contents, delete.
 */
@Composable
private fun EditCategoryOptions(
    onDelete: () -> Unit,
    onEditContents: () -> Unit,
    onEditName: () -> Unit,
) {
    androidx.compose.foundation.layout.Column(
        modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
    ) {
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(10.dp))
        // Kotlin's uppercase() uses the invariant locale, so the heading is capitalised the same
        // way whatever the device language.
        Text(
            text = stringResource(R.string.edit_category_options_subtitle).uppercase(),
            color = Colors.Primary.primarySoft,
            style = app.android.cloaked.features.design.themes.TextStyles.footnoteBold,
        )
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(20.dp))
        EditCategoryNameButton(onClick = onEditName)
        EditCategoryContentsButton(onClick = onEditContents)
        DeleteButton(onClick = onDelete)
    }
}

/**
 * Row for delete; both the icon and the text use the alert colour to set it apart from the other
 * two rows.
 */
@Composable
private fun DeleteButton(onClick: () -> Unit) {
    // clickable comes before padding, so the 10dp of vertical padding is part of the touch target;
    // the other option rows follow the same order.
    Row(
        modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = stringResource(R.string.edit_category_delete_title)
        Icon(
            imageVector = Icons.Outlined.Delete,
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            tint = Colors.Alert.alert,
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            color = Colors.Alert.alert,
            style = app.android.cloaked.features.design.themes.TextStyles.hint,
        )
    }
}

/**
 * Row for editing contents; only the icon is tinted primary, and the text keeps the colour from
 * the hint style and its surroundings.
 */
@Composable
private fun EditCategoryContentsButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = stringResource(R.string.edit_category_contents_title)
        Icon(
            imageVector = Icons.Rounded.PlaylistAdd,
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            tint = Colors.Primary.primary(),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            style = app.android.cloaked.features.design.themes.TextStyles.hint,
        )
    }
}

/**
 * Row for renaming; it has the same layout as the contents row, with an edit icon.
 */
@Composable
private fun EditCategoryNameButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = stringResource(R.string.edit_category_name_title)
        Icon(
            imageVector = Icons.Rounded.Edit,
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            tint = Colors.Primary.primary(),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            style = app.android.cloaked.features.design.themes.TextStyles.hint,
        )
    }
}

/**
 * Wraps the shared ConfirmationSheet. The category name is substituted into the title resource's
 * format argument, for example "Travel" for a placeholder in edit_category_confirm_delete_title.
 */
@Composable
private fun ConfirmDeleteContent(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    categoryName: String,
) {
    app.android.cloaked.features.design.components.ConfirmationSheet(
        titleText = stringResource(R.string.edit_category_confirm_delete_title, categoryName),
        bodyText = stringResource(R.string.edit_category_confirm_delete_subtitle),
        confirmButtonText = stringResource(R.string.edit_category_confirm_delete_button),
        cancelButtonText = stringResource(R.string.edit_category_confirm_cancel_button),
        onConfirmButtonClicked = onConfirm,
        onCancelButtonClicked = onDismiss
    )
}

/**
 * Screen-level entry point. hiltViewModel ties the view model to the current navigation
 * destination, so every page of the sheet shares one EditCategoryViewModel instance.
 */
@Composable
fun EditCategoryBottomSheet() {
    val viewModel = hiltViewModel<EditCategoryViewModel>()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each rename error is turned into a readable title by toErrorTitle and placed into
    // error_edit_category_failed. showSnackbar suspends until the snackbar is dismissed or times
    // out.
    collectDestinationResumed(viewModel.categoryNameError) {
        snackbarHostState.showSnackbar(
            context.getString(R.string.error_edit_category_failed, it.toErrorTitle(context))
        )
    }

    // Delete failures follow the same route with their own message resource.
    collectDestinationResumed(viewModel.deleteCategoryError) {
        snackbarHostState.showSnackbar(
            context.getString(R.string.error_delete_category_failed, it.toErrorTitle(context))
        )
    }

    // The other category names are read as Compose state while the destination is started, so the
    // rename page sees updates to the list.
    val names by viewModel.otherCategoryNames.collectStateDestinationStarted()

    // The snackbar host comes after the sheet content in this Box, so it is drawn on top of it,
    // aligned to the bottom.
    Box {
        EditCategorySheetContent(
            onNameConfirmed = viewModel::onCategoryNameConfirmed,
            onDeleteConfirmed = viewModel::onDeleteCategoryConfirmed,
            onDeleteCancelled = viewModel::onDeleteCancelled,
            onEditContents = viewModel::onEditContentsClicked,
            categoryName = viewModel.categoryName,
            names = names,
        )

        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { Snackbar(it) }
        )
    }

    // The progress dialog sits outside the Box and reads the view model's isLoading flow.
    ProgressDialogWithFlow(viewModel.isLoading)
}

/**
 * Preview of the Default page with a fixed name and no other categories; its callbacks do nothing.
 */
@Preview
@Composable
private fun EditCategorySheetContentPreview() {
    AppTheme {
        EditCategorySheetContent(
            onNameConfirmed = {},
            onDeleteConfirmed = {},
            onDeleteCancelled = {},
            onEditContents = {},
            categoryName = "Travel",
            names = emptyList(),
        )
    }
}

/**
 * Preview of the delete confirmation page on its own, showing how the name appears in the title.
 */
@Preview
@Composable
private fun ConfirmDeleteContentPreview() {
    AppTheme {
        ConfirmDeleteContent(
            onConfirm = {},
            onDismiss = {},
            categoryName = "Travel",
        )
    }
}
