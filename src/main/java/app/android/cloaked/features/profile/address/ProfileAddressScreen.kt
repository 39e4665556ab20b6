/*
 * Builds the profile address editing screen, which copies saved autofill data into the form, lets
 * the user edit it, and hands the result to a shared view model on save. ProfileAddressScreen gets
 * a view model for this screen and an activity-scoped ProfileSharedViewModel. It writes each
 * autofill emission into the screen view model's savedStateHandle keys, then places the form
 * inside a MultipleBottomSheetsScaffold driven by the screen view model's bottomSheetEvents.
 * ProfileAddressContent reads every field from the states flows and sends edits back through
 * actions, so the same view model sits on both sides of the form.
 * ProfileAddressInputFormBottomSheet chooses the state or country picker from the current sheet
 * type and passes the picked name back to updateState or updateCountry.
 */
package app.android.cloaked.features.profile.address

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.AddressType
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.FloatingLabelInputField
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.features.profile.address.inputform.AddressFieldPickerContainer
import app.android.cloaked.features.profile.address.inputform.CountryPickerBottomSheet
import app.android.cloaked.features.profile.address.inputform.StatePickerBottomSheet
import app.android.cloaked.features.profile.address.inputform.CountryPickerBottomSheetUi
import app.android.cloaked.features.profile.address.inputform.statePickerBottomSheetUi
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.isUnitedStates
import app.android.cloaked.features.design.components.StandardSnackbarHost

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileAddressScreen() {
    // Resolved against the current ViewModelStoreOwner, so this instance belongs to this screen
    // and not to the activity.
    val viewModel = hiltViewModel<ProfileAddressViewModel>()
    val context = LocalContext.current
    // findMainActivity yields null when the context doesn't lead to MainActivity, and this screen
    // can't get its shared view model without that activity, so it fails fast.
    val activity = context.findMainActivity()
        ?: throw IllegalStateException("Couldn't cast context to MainActivity")
    // Passing the activity as the owner gives every caller that scopes to the same activity this
    // same instance, and it outlives this screen.
    val sharedViewModel = hiltViewModel<ProfileSharedViewModel>(activity)

    // Stays null until the flow first emits, so userProfile?.country sends null into the pickers
    // until then.
    val userProfile by sharedViewModel.userProfileFlow.collectAsStateDestinationStarted(null)
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the flow object, so the same reference is kept across recompositions and is
    // replaced only if the property returns a different flow.
    val autoFillUpdates =
        remember(sharedViewModel.autofillFlow) { sharedViewModel.autofillFlow }

    // Fills the form inputs from the saved autofill data
    autoFillUpdates.collectDestinationResumed { newFill: UserStoreAutofill ->
        viewModel.autoFillState.value = ProfileAutoFillUiState(
            autofill = newFill
        )
        // Each key is written on every emission, and null fields become "", so a stale value is
        // cleared rather than kept; for example, an autofill with a null city sets
        // "city_number_input_text" to "". The key strings must match the ones the view model
        // reads.
        viewModel.savedStateHandle["street_number_input_text"] = newFill.streetAddress ?: ""
        viewModel.savedStateHandle["apartment_number_input_text"] = newFill.unitOrAptNumber ?: ""
        viewModel.savedStateHandle["city_number_input_text"] = newFill.city ?: ""
        viewModel.savedStateHandle["state_input_text"] = newFill.state ?: ""
        viewModel.savedStateHandle["zip_code_input_text"] = newFill.zipCode ?: ""
        viewModel.savedStateHandle["country_input_text"] = newFill.countryName ?: ""
        // isUnitedStates is called on the nullable countryName. The stored flag decides whether
        // the form labels the region field as State or Region.
        viewModel.savedStateHandle["is_usa_country"] = newFill.countryName.isUnitedStates()
    }

    // sheetContent is given the parameters of whichever sheet the scaffold is currently showing.
    MultipleBottomSheetsScaffold(
        viewModel.bottomSheetEvents,
        sheetContent = { sheetContentParams ->
            ProfileAddressInputFormBottomSheet(
                sheetContentParams,
                { state -> viewModel.updateState(state) },
                { country -> viewModel.updateCountry(country) },
                userProfile?.country
            )
        },
        topBar = {
            AppTopBar(
                Modifier.fillMaxWidth(),
                stringResource(R.string.profile_address_header),
                onNavigationClick = viewModel::goBack
            )
        },
        content = { _ ->
            Box(
                Modifier
                    .fillMaxSize()
                    .imePadding()
            ) {
                // The screen view model is passed as both actions and states, so edits go to the
                // same object whose flows feed the fields back.
                ProfileAddressContent(
                    viewModel,
                    viewModel,
                    { address ->
                        sharedViewModel.saveNewAddress(address)
                        // The address is handed to the activity-scoped shared view model before
                        // going back, and that view model is not tied to this screen.
                        viewModel.goBack()
                    },
                )
                // Placed after the content in the Box, so the snackbar host is drawn on top of the
                // form.
                StandardSnackbarHost(snackbarHostState)
            }
        }
    )
}

@Composable
fun ProfileAddressContent(
    actions: ProfileAddressViewModelActions,
    states: ProfileAddressViewModelStates,
    saveAddress: (Address) -> Unit
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // Starts as true, so the region field is labelled State until the first emission arrives.
    val isUsaCountry by states.isUsaCountry.collectAsStateDestinationStarted(true)
    val streetNumber by states.streetNumber.collectAsStateDestinationStarted("")
    val apartmentNumber by states.apartmentNumber.collectAsStateDestinationStarted("")
    val city by states.city.collectAsStateDestinationStarted("")
    val state by states.state.collectAsStateDestinationStarted("")
    val zipCode by states.zipCode.collectAsStateDestinationStarted("")
    val country by states.country.collectAsStateDestinationStarted("")

    // Padding comes after background, so the background also fills the 16dp padded border.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(Colors.Background.getBackground())
            .padding(horizontal = 16.dp, vertical = 16.dp),
    ) {
        Text(
            stringResource(R.string.profile_address_title),
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyles.extraLarge,
            color = Colors.Primary.getPrimaryOnDark(),
        )
        Spacer(Modifier.height(4.dp))
        // The country field is a picker and not a text input. A tap opens the country sheet and
        // moves focus to the next focusable item below.
        AddressFieldPickerContainer(
            label = stringResource(R.string.profile_address_country),
            value = country
        ) {
            actions.openCountryPicker()
            focusManager.moveFocus(FocusDirection.Down)
        }
        Spacer(Modifier.height(4.dp))
        // Changes go straight to actions; the shown value only updates when states.streetNumber
        // emits the new text.
        FloatingLabelInputField(
            value = streetNumber,
            onValueChange = { actions.setStreetNumber(it) },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.profile_address_address),
            placeholder = stringResource(R.string.profile_address_address_helper_text),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
        )
        Spacer(Modifier.height(4.dp))
        FloatingLabelInputField(
            value = apartmentNumber,
            onValueChange = { actions.setApartmentNumber(it) },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.profile_address_apt),
            placeholder = stringResource(R.string.profile_address_apt_helper_text),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
        )
        Spacer(Modifier.height(4.dp))
        // The next field is a picker and can't take typed input. For that reason Next opens the
        // state picker and clears focus, which hides the keyboard, instead of moving focus down.
        FloatingLabelInputField(
            value = city,
            onValueChange = { actions.setCity(it) },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.profile_address_city),
            placeholder = stringResource(R.string.profile_address_city_helper_text),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    actions.openStatePicker()
                    focusManager.clearFocus()
                }
            )
        )
        Spacer(Modifier.height(4.dp))
        // Same picker for both cases; only the label switches, from State when isUsaCountry is
        // true to Region otherwise.
        AddressFieldPickerContainer(
            label = stringResource(
                if (isUsaCountry) R.string.profile_address_state
                else R.string.profile_address_region
            ),
            value = state
        ) {
            actions.openStatePicker()
        }
        Spacer(Modifier.height(4.dp))
        // Last text field, so its IME action is Done, which just clears focus.
        FloatingLabelInputField(
            value = zipCode,
            onValueChange = { actions.setZipCode(it) },
            label = stringResource(R.string.profile_address_zip_code),
            placeholder = stringResource(R.string.profile_address_zip_code_helper_text),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            )
        )
        Spacer(modifier = Modifier.weight(1f))
        // The Address is built from the values collected at click time, with type always Home.
        // Empty fields are sent as empty strings.
        PrimaryStyleButton(
            text = stringResource(R.string.profile_address_save),
            onClick = {
                saveAddress.invoke(
                    Address(
                        type = AddressType.Home,
                        streetAddress = streetNumber,
                        unit = apartmentNumber,
                        city = city,
                        state = state,
                        postalCode = zipCode,
                        country = country
                    )
                )
            }
        )
    }
}

@Composable
fun ProfileAddressInputFormBottomSheet(
    sheetContentParams: SheetContentParams<*>,
    onStateSelected: (state: String) -> Unit,
    onCountrySelected: (country: String) -> Unit,
    country: UserCountry?
) {
    // Only the two picker sheet types draw anything; for any other sheet type this renders
    // nothing.
    when (val sheet = sheetContentParams.bottomSheet) {
        is StatePickerBottomSheet -> {
            // Only the picked item's name goes back to onStateSelected. The sheet's own selected
            // state and country are passed along with the profile country.
            statePickerBottomSheetUi(
                sheetContentParams.closeBottomSheet,
                { onStateSelected.invoke(it.name) },
                sheet.selectedState,
                sheet.selectedCountry,
                country,
            )
        }

        is CountryPickerBottomSheet -> {
            // Like the state picker, only the picked item's name reaches onCountrySelected.
            CountryPickerBottomSheetUi(
                sheetContentParams.closeBottomSheet,
                { onCountrySelected.invoke(it.name) },
                sheet.selectedCountry,
                country,
            )
        }
    }
}
