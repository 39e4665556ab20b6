/*
 * Provides the screen for editing a custom URL field. The entry composable gets its view model
 * through Hilt, collects the UI state while the destination is started and the error stream while
 * it is resumed, and shows each error as a snackbar. It then hands the state and the view model's
 * input and save handlers to a stateless content composable. That composable renders the label
 * input, the URL input and the save button. Every edit goes back to the view model, which emits
 * the next state. The preview drives the same content with a fixed state.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.url

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldSaveButton
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
internal fun EditCustomUrlFieldUi() {
    val viewModel: EditCustomUrlFieldViewModel = hiltViewModel()
    val state by collectStateDestinationStarted(flow = viewModel.uiState)
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Each error is turned into text using the current context. showSnackbar suspends until the
    // snackbar is dismissed or times out.
    collectDestinationResumed(flow = viewModel.errors) {
        snackbarHostState.showSnackbar(message = it.toErrorMessage(context = context))
    }

    // The snackbar host is declared after the content, so it is drawn on top of the form inside
    // the full-size Box.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        EditCustomUrlFieldContent(
            uiState = state,
            onLabelChanged = viewModel::onLabelInputChanged,
            onContentChanged = viewModel::onContentInputChanged,
            onSave = viewModel::onSaveClicked
        )

        StandardSnackbarHost(
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * Takes only plain state and callbacks, so the preview can render it without a view model.
 */
@Composable
internal fun EditCustomUrlFieldContent(
    uiState: EditCustomUrlFieldUiState,
    onLabelChanged: (String) -> Unit,
    onContentChanged: (String) -> Unit,
    onSave: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // The background is applied before the padding modifiers, so it fills the whole area. The
    // navigation bar and keyboard insets then push the form content up.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.getBackground())
            .padding(horizontal = 16.dp)
            .navigationBarsPadding()
            .imePadding()
    ) {
        Spacer(Modifier.height(32.dp))

        FloatingLabelOutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.labelInput,
            label = stringResource(id = R.string.custom_url_field_ui_label_input),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(focusDirection = FocusDirection.Down) }),
            onValueChange = onLabelChanged
        )

        Spacer(Modifier.height(6.dp))

        // Focus is tracked locally and is never sent to the view model.
        var isFocused by remember { mutableStateOf(false) }
        // Shows a "https://" hint while the field is empty and not focused
        val showPlaceholder = remember(uiState.contentInput, isFocused) {
            uiState.contentInput.isEmpty() && !isFocused
        }
        FloatingLabelOutlinedTextField(
            modifier = Modifier
                .onFocusChanged { isFocused = it.isFocused }
                .fillMaxWidth(),
            value = if (showPlaceholder) "https://" else uiState.contentInput,
            label = stringResource(id = R.string.custom_url_field_ui_url_input),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
            onValueChange = onContentChanged
        )

        Spacer(Modifier.height(32.dp))

        // Loading and enabled flags come straight from state, so the view model alone decides when
        // saving is allowed.
        EditCustomFieldSaveButton(
            isLoading = uiState.isSaveInProgress,
            enabled = uiState.isSaveButtonEnabled,
            onClicked = onSave,
            focusManager = focusManager
        )
    }
}

/**
 * Uses a filled-in URL, so the hint branch is not shown in the preview.
 */
@Preview
@Composable
private fun EditCustomUrlFieldUiPreview() {
    cloakedTheme {
        EditCustomUrlFieldContent(
            uiState = EditCustomUrlFieldUiState(
                labelInput = "My custom field",
                contentInput = "https://hello.com",
                isSaveButtonEnabled = true,
                isSaveInProgress = false
            ),
            onLabelChanged = {},
            onContentChanged = {},
            onSave = {}
        )
    }
}
