package app.android.cloaked.features.identity.detail.customfields.edit.date

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.DatePickerMaterialDialog
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldSaveButton
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
internal fun EditCustomDateFieldUi() {
    val viewModel = hiltViewModel<EditCustomDateFieldViewModel>()
    // State is collected only while the destination is started, so updates stop when the screen is
    // in the background.
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Errors are shown only while the destination is resumed, so an error emitted while the screen
    // is in the background is not shown over another screen.
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    Box(modifier = Modifier.fillMaxSize()) {
        EditCustomDateFieldContent(
            state = uiState,
            onLabelInputChanged = viewModel::onLabelInputChanged,
            onSelectedDateChanged = viewModel::onSelectedDateChanged,
            onSaveClicked = viewModel::onSaveClicked
        )
        // Placed after the content inside the Box so the snackbar draws on top of the form.
        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
internal fun EditCustomDateFieldContent(
    state: EditCustomDateFieldUiState,
    onLabelInputChanged: (String) -> Unit,
    onSelectedDateChanged: (LocalDate) -> Unit,
    onSaveClicked: () -> Unit,
) {
    // The dialog state lives outside the Column because the picker dialog is declared after it, at
    // the same level, and both the date row and the dialog need the same instance.
    val dateDialogState = rememberMaterialDialogState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.getBackground())
            .padding(horizontal = 16.dp)
            .navigationBarsPadding()
            .imePadding(),
    ) {
        // The same focus manager is handed to the save button.
        val focusManager = LocalFocusManager.current
        Spacer(modifier = Modifier.height(32.dp))
        OutlinedTextField(
            value = state.labelInput,
            onValueChange = onLabelInputChanged,
            modifier = Modifier.fillMaxWidth(1f),
            label = stringResource(R.string.identity_detail_customfields_text_edit_label_input_hint),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onAny = {
                    focusManager.moveFocus(FocusDirection.Down)
                }
            )
        )
        Spacer(modifier = Modifier.height(4.dp))
        DateSelectionContainer(
            onClick = {
                dateDialogState.show()
            },
            date = state.selectedDate
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Both enabled and inProgress come from state; this screen does not derive either one.
        EditCustomFieldSaveButton(
            isLoading = state.isSaveInProgress,
            enabled = state.isSaveButtonEnabled,
            onClicked = onSaveClicked,
            focusManager = focusManager
        )
    }
    // Declared outside the Column so its placement does not depend on the form layout; it only
    // appears after dateDialogState.show() is called from the date row.
    DatePickerMaterialDialog(
        title = stringResource(R.string.identity_detail_customfields_date_edit_date_picker_title),
        providedDate = state.selectedDate,
        dialogState = dateDialogState,
        onPositive = onSelectedDateChanged
    )
}

// Label on the left, the selected date on the right; tapping the date opens the picker.
@Composable
internal fun DateSelectionContainer(
    onClick: () -> Unit,
    date: LocalDate,
) {
    Surface(shape = RoundedCornerShape(20.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the label take the remaining space and shrink with an ellipsis, so a
            // long translation never pushes the date off the row.
            Text(
                text = stringResource(R.string.identity_detail_customfields_date_edit_label_input_hint),
                modifier = Modifier.weight(1f),
                color = Colors.Primary.color(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.label
            )
            Spacer(modifier = Modifier.width(12.dp))
            // FormatStyle.MEDIUM follows the device locale, so the same date reads differently per
            // language; the minimum width keeps short formats from making a tiny tap target.
            Text(
                text = date.format(
                    DateTimeFormatter.ofLocalizedDate(
                        FormatStyle.MEDIUM
                    )
                ),
                modifier = Modifier
                    .widthIn(min = 100.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Colors.Primary.color())
                    .clickable(onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = Colors.Primary.color(true),
                style = TextStyles.value
            )
        }
    }
}

@Preview
@Composable
private fun EditCustomDateFieldContentPreview() {
    AppTheme {
        EditCustomDateFieldContent(
            state = EditCustomDateFieldUiState(
                labelInput = "Birthday",
                selectedDate = LocalDate.of(2000, 1, 1),
                isSaveButtonEnabled = true,
                isSaveInProgress = false,
            ),
            onLabelInputChanged = {},
            onSelectedDateChanged = {},
            onSaveClicked = {},
        )
    }
}
