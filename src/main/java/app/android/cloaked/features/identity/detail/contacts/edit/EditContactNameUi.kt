/*
 * Shows a rounded sheet for setting or editing a contact's name, driven by a Hilt-provided
 * EditContactNameViewModel. EditContactNameUi collects the view model's state and events and
 * passes the state and callbacks down to stateless composables. ContactHeader draws the avatar and
 * number details, and EditContactNameInput holds the text field. Typed text goes up through
 * onNameChange to the view model and comes back as state.currentNameInput. The Done button and
 * every keyboard action call onNewNameConfirmed, failure events appear as snackbars, and a
 * progress dialog follows viewModel.isLoading.
 */
package app.android.cloaked.features.identity.detail.contacts.edit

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.features.contacts.details.ContactAvatarWithIdentityThumbnail
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

@Composable
fun EditContactNameUi() {
    val viewModel: EditContactNameViewModel = hiltViewModel()
    // The state is nullable, so the sheet content waits until the view model has produced a first
    // value.
    val state by viewModel.uiState.collectAsLifecycleState()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Each event becomes one snackbar. Its text puts the event's error title from
    // toErrorTitle(context) into the edit_contact_name_operation_failed string.
    viewModel.uiEvents.collectDestinationResumed { event ->
        snackbarHostState.showSnackbar(
            context.getString(
                R.string.edit_contact_name_operation_failed,
                event.toErrorTitle(context),
            )
        )
    }
    // While the state is null, this block emits nothing and only the progress dialog below can
    // appear.
    state?.let { state ->
        Box {
            EditContactNameContent(
                state = state,
                isNew = viewModel.isForNewContact,
                onNameChange = { viewModel.onNameInputChanged(it) },
                onDone = { viewModel.onNewNameConfirmed() },
                onConfirm = { viewModel.onCloakedNumbersInfoIconClicked() },
            )
            // The host comes after the content inside the Box, so snackbars draw above the sheet.
            StandardSnackbarHost(snackbarHostState)
        }
    }

    // This sits outside the state block, so the loading dialog can show before any state exists.
    ProgressDialogWithFlow(viewModel.isLoading)
}


@Composable
fun EditContactNameContent(
    state: EditContactNameUiState,
    isNew: Boolean,
    onNameChange: (String) -> Unit,
    onDone: () -> Unit,
    onConfirm: () -> Unit
) {
    // The controller can be null, hence the safe call in the button. Only the button hides the
    // keyboard here; the IME path in EditContactNameInput just calls onDone.
    val keyboard = LocalSoftwareKeyboardController.current
    Surface(shape = RoundedCornerShape(20.dp)) {
        // imePadding lifts the column above the soft keyboard, and navigationBarsPadding keeps the
        // Done button clear of the system navigation bar.
        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .navigationBarsPadding()
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BottomSheetDragHandle()
            Spacer(Modifier.height(12.dp))
            // isNew selects the title: the set-new-name string for a new contact, otherwise the
            // edit-name string.
            Text(
                if (isNew) stringResource(R.string.edit_contact_set_new_name_title)
                else stringResource(R.string.edit_contact_edit_name_title),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 8.dp),
                style = TextStyles.footnoteSmall,
            )
            Spacer(Modifier.height(32.dp))
            ContactHeader(state, onConfirm = onConfirm)
            Spacer(Modifier.height(32.dp))
            // The field is controlled, so a keystroke appears only after the view model updates
            // currentNameInput and the screen recomposes.
            EditContactNameInput(state.currentNameInput, onNameChange, onDone)
            Spacer(Modifier.height(32.dp))
            PrimaryStyleButton(
                stringResource(R.string.edit_contact_done),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onClick = {
                    onDone()
                    keyboard?.hide()
                },
            )
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Emits its children straight into the caller's Column with no container of its own, so they stack
 * vertically and keep the caller's centered alignment. The Row is the only nested layout.
 */
@Composable
fun ContactHeader(
    state: EditContactNameUiState,
    onConfirm: () -> Unit,
) {
    ContactAvatarWithIdentityThumbnail(
        Modifier.size(80.dp),
        state.currentInitials,
        state.isBlocked,
        state.identityThumbnail
    )

    Spacer(Modifier.height(16.dp))

    Text(
        text = state.cloakedInformation,
        textAlign = TextAlign.Center,
        style = TextStyles.bodySmall,
    )
    // The row shows the original information in a formatted string, next to an info icon that
    // calls onConfirm.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(R.string.cloaked_number_info_for, state.originalInformation),
            color = Colors.Primary.primary,
            textAlign = TextAlign.Center,
            style = TextStyles.bodyMedium,
        )
        IconButton(
            onClick = onConfirm,
            modifier = Modifier.size(24.dp),
        ) {
            Icon(Icons.Filled.Info, contentDescription = null)
        }
    }
}

/**
 * Single-line, controlled text field that takes focus when it appears; its value always comes from
 * the caller.
 */
@Composable
fun EditContactNameInput(
    name: String,
    onNameChange: (String) -> Unit,
    onDone: () -> Unit
) {
    OutlinedTextField(
        name,
        onValueChange = onNameChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = stringResource(R.string.edit_contact_enter_new_name),
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        // every IME action confirms the entered name
        keyboardActions = KeyboardActions(
            onAny = { onDone() }
        ),
        autoFocus = true,
    )
}

/**
 * The preview renders only the input field, with an empty name and no-op callbacks, so it needs no
 * EditContactNameUiState or view model.
 */
@Preview
@Composable
private fun EditContactNameContentPreview() {
    AppTheme {
        EditContactNameInput(name = "", onNameChange = {}, onDone = {})
    }
}
