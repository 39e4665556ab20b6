/*
 * Builds a screen where the user edits a custom field's label and text, marks the value as
 * sensitive and saves it. EditCustomTextFieldUi gets the view model through Hilt, reads its UI
 * state and error stream, and turns each error into a snackbar. It passes the state and the view
 * model's handlers to EditCustomTextFieldContent, which keeps no state of its own and sends every
 * edit back out through callbacks. The content shows two text fields, a sensitivity switch and a
 * save button that is enabled and shows loading from the state.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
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
import app.android.cloaked.features.design.components.StyledSwitch
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldSaveButton
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun EditCustomTextFieldUi() {
    val viewModel: EditCustomTextFieldViewModel = hiltViewModel()
    // Read through a delegate, so each new state emitted by the view model recomposes this screen.
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val context = LocalContext.current

    // remember keeps one host across recompositions, so a snackbar that is showing is not dropped
    // when the state changes.
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed or times out, and the error becomes
    // readable text through the current context.
    viewModel.errors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    // The host is declared after the content inside a Box, so snackbars draw on top of the form.
    Box(modifier = Modifier.fillMaxSize()) {
        // Method references keep the content free of view model types, which lets the preview
        // below render it with empty lambdas.
        EditCustomTextFieldContent(
            state = uiState,
            onLabelChange = viewModel::onLabelInputChanged,
            onContentChange = viewModel::onContentInputChanged,
            onSensitiveToggle = viewModel::onSensitiveToggled,
            onSaveClick = viewModel::onSaveClicked
        )

        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
fun EditCustomTextFieldContent(
    state: EditCustomTextFieldUiState,
    onLabelChange: (String) -> Unit,
    onContentChange: (String) -> Unit,
    onSensitiveToggle: () -> Unit,
    onSaveClick: () -> Unit
) {
    // The same focus manager serves both fields' keyboard actions and the save button.
    val focusManager = LocalFocusManager.current

    // imePadding comes after navigationBarsPadding, so the column shrinks above the keyboard while
    // the background still fills the whole screen behind the padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.getBackground())
            .padding(horizontal = 16.dp)
            .navigationBarsPadding()
            .imePadding()
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        // onAny runs for whichever IME action fires, so Next moves focus down to the content
        // field.
        FloatingLabelOutlinedTextField(
            value = state.labelInput,
            onValueChange = onLabelChange,
            label = stringResource(R.string.identity_custom_field_new_label),
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) })
        )

        Spacer(modifier = Modifier.height(6.dp))

        // Done clears focus, which closes the keyboard after the last field.
        FloatingLabelOutlinedTextField(
            value = state.contentInput,
            onValueChange = onContentChange,
            label = stringResource(R.string.identity_custom_field_new_text),
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() })
        )

        Spacer(modifier = Modifier.height(20.dp))

        SensitiveInformationToggle(
            isChecked = state.isSensitive,
            onToggle = onSensitiveToggle
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Tapping is allowed only while the state reports valid input, and isSaveInProgress shows
        // the loading look.
        EditCustomFieldSaveButton(
            isLoading = state.isSaveInProgress,
            enabled = state.isValid,
            onClicked = onSaveClick,
            focusManager = focusManager
        )
    }
}

@Composable
fun SensitiveInformationToggle(isChecked: Boolean, onToggle: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text every bit of width the switch leaves, so the switch keeps
            // its own size at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.offer_sensitive_information), style = TextStyles.captionLarge)
                Text(
                    text = stringResource(R.string.offer_sensitive_information_hint),
                    color = Colors.Primary.primaryDisabled,
                    style = TextStyles.hint
                )
            }

            // The new checked value is ignored, and onToggle only asks for a flip, so the switch
            // always shows state.isSensitive as the view model holds it.
            StyledSwitch(checked = isChecked, onCheckedChange = { onToggle() })
        }
    }
}

@Preview
@Composable
private fun EditCustomTextFieldContentPreview() {
    cloakedTheme {
        // Uses an empty label with content "abc", so the preview shows one empty field next to one
        // filled field.
        EditCustomTextFieldContent(
            state = EditCustomTextFieldUiState(labelInput = "", contentInput = "abc", isSensitive = false, isSaveInProgress = false),
            onLabelChange = {},
            onContentChange = {},
            onSensitiveToggle = {},
            onSaveClick = {}
        )
    }
}
