/*
 * Builds the screen for editing a custom address field. The entry composable gets its view models
 * from Hilt, collects UI state, errors and the user profile, and hands stateless content its
 * callbacks. Nickname edits go straight to the view model. Address edits live in
 * addressStateHolder and are copied into viewModel.addressState whenever the built Address
 * changes. Pickers requested by the form through bottomSheetEvents open in the scaffold's sheets,
 * and failures from the view model appear as snackbars over the content.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.address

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldSaveButton
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.features.profile.address.inputform.AddressInputForm
import app.android.cloaked.features.profile.address.inputform.AddressInputFormBottomSheet
import app.android.cloaked.features.profile.address.inputform.AddressInputFormStateHolder
import app.android.cloaked.features.profile.address.inputform.AddressTypeField
import app.android.cloaked.features.profile.address.inputform.rememberAddressInputFormStateHolder
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditCustomAddressFieldUi() {
    val viewModel = hiltViewModel<EditCustomAddressFieldViewModel>()
    val sharedViewModel = hiltViewModel<ProfileSharedViewModel>()
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // The form is seeded from the view model's initial address and owns the edits after that. The
    // view model only sees them through the effect below.
    val addressStateHolder = rememberAddressInputFormStateHolder(viewModel.initialAddress)

    // This is null until the profile emits, so the sheet may get a null userCountry.
    val userProfile by sharedViewModel.userProfileFlow.collectAsStateDestinationStarted(null)

    // Keyed on the built Address value, so the effect relaunches whenever toAddress() returns
    // something not equal to the previous result. It also runs on first composition, which puts
    // the seeded address into addressState.
    LaunchedEffect(addressStateHolder.toAddress()) {
        val address = addressStateHolder.toAddress()
        viewModel.addressState.value = address
    }

    // showSnackbar suspends until the snackbar is dismissed or times out. Each error message is
    // shown in its own turn.
    viewModel.errors.collectDestinationResumed { errors ->
        snackbarHostState.showSnackbar(
            errors.toErrorMessage(context)
        )
    }

    // Sheets opened by the address form render here, outside the scrolling column. They use the
    // profile's country when one is known.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = addressStateHolder.bottomSheetEvents,
        sheetContent = { sheetContentParams ->
            AddressInputFormBottomSheet(
                sheetContentParams = sheetContentParams,
                addressInputFormState = addressStateHolder,
                userCountry = userProfile?.country
            )
        }
    ) {
        // A Box lets SnackbarHost, drawn after the content, overlay the form.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            EditCustomAddressFieldContent(
                uiState = uiState,
                onNicknameInputChanged = viewModel::onAddressNicknameInputChanged,
                addressStateHolder = addressStateHolder,
                onSaveClicked = viewModel::onSaveClicked
            )
            SnackbarHost(snackbarHostState)
        }
    }

}

/**
 * Stateless layout: all state and actions come in as parameters, which lets the preview render it
 * with fixed values.
 */
@Composable
fun EditCustomAddressFieldContent(
    uiState: EditCustomAddressFieldUiState,
    onNicknameInputChanged: (String) -> Unit,
    addressStateHolder: AddressInputFormStateHolder,
    onSaveClicked: () -> Unit,
) {
    // Inset and IME padding come before verticalScroll, so the scroll viewport shrinks above the
    // keyboard. The background is applied before the horizontal padding, so it spans the full
    // width.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .background(
                color = Colors.Background.getBackground(),
                shape = RectangleShape
            )
            .padding(horizontal = 16.dp)
    ) {
        // One focus manager is shared by the nickname field's Next action and the save button.
        val focusManager = LocalFocusManager.current

        Spacer(modifier = Modifier.height(32.dp))

        AddressTypeField(
            state = addressStateHolder
        )

        Spacer(Modifier.height(4.dp))

        FloatingLabelOutlinedTextField(
            value = uiState.addressNicknameInput,
            label = stringResource(R.string.field_nickname),
            onValueChange = onNicknameInputChanged,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions {
                // The Next IME action moves focus down into the address form below.
                focusManager.moveFocus(FocusDirection.Down)
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(addressStateHolder.focusRequester)
        )

        Spacer(Modifier.height(4.dp))

        AddressInputForm(
            state = addressStateHolder
        )

        Spacer(modifier = Modifier.height(32.dp))
        // Loading and enabled come from uiState, so the view model decides when saving is allowed.
        EditCustomFieldSaveButton(
            isLoading = uiState.isSaveInProgress,
            enabled = uiState.isSaveButtonEnabled,
            onClicked = onSaveClicked,
            focusManager = focusManager
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}
