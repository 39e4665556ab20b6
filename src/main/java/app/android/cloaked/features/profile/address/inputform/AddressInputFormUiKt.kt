/*
 * Renders an address editing form bound to an AddressInputFormStateHolder and renders the picker
 * bottom sheets it requests. Text fields write each edit straight into one of the holder's
 * per-field values. Country and state are not typed: tapping them offers a sheet object through
 * the holder's bottomSheetEvents. AddressInputFormBottomSheet then renders whichever sheet it is
 * given and writes the chosen value back into the holder. The form re-reads the holder through
 * toAddress on every composition, so what is displayed always comes from that snapshot.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.utils.ui.ext.isUnitedStates

@Composable
fun AddressInputForm(
    state: AddressInputFormStateHolder,
    useUnitLabel: Boolean = false,
    showCountryField: Boolean = true,
) {
    // Fields display values from this snapshot but write to separate holder fields (streetNumber,
    // apartmentNumber, zipCode, city), so an edit shows up only after toAddress runs again on
    // recomposition.
    val address = state.toAddress()
    // Only picks the state picker's label: "state" for the United States, "province" for any other
    // country.
    val isUs = address.country.isUnitedStates()
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Hiding this picker does not clear the country, because the state sheets below still pass
        // state.country.value as the selected country.
        if (showCountryField) {
            // The sheet is built with the holder's current country so the picker can mark it, and
            // it is offered before focus moves on to the street field.
            AddressFieldPickerContainer(
                label = stringResource(R.string.country),
                value = address.country,
                onClick = {
                    val sheet = CountryPickerBottomSheet(
                        selectedCountry = state.country.value,
                    )
                    state.bottomSheetEvents.offerSucceeded(sheet)
                    focusManager.moveFocus(FocusDirection.Down)
                },
            )
        }
        FloatingLabelOutlinedTextField(
            value = address.streetAddress,
            onValueChange = { state.streetNumber.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.street),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) }),
        )
        // useUnitLabel changes only the label text, and the value still goes into apartmentNumber.
        FloatingLabelOutlinedTextField(
            value = address.unit,
            onValueChange = { state.apartmentNumber.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = if (useUnitLabel) {
                stringResource(R.string.unit)
            } else {
                stringResource(R.string.apartment)
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) }),
        )
        // onAny handles every IME action, so pressing Done here still moves focus down to the city
        // field.
        FloatingLabelOutlinedTextField(
            value = address.postalCode,
            onValueChange = { state.zipCode.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.zip_code),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = { focusManager.moveFocus(FocusDirection.Down) }),
        )
        // clearFocus(false) does not force focus off a component that has captured it, so the
        // keyboard is dismissed only when nothing holds focus.
        FloatingLabelOutlinedTextField(
            value = address.city,
            onValueChange = { state.city.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.city),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onAny = {
                // Finishing the city field opens the state picker
                val sheet = StatePickerBottomSheet(
                    selectedState = state.state.value,
                    selectedCountry = state.country.value,
                )
                state.bottomSheetEvents.offerSucceeded(sheet)
                focusManager.clearFocus(false)
            }),
        )
        // This picker is always shown, unlike the country picker, and it builds the same sheet as
        // the city field's keyboard action, with the current state and country.
        AddressFieldPickerContainer(
            label = stringResource(
                if (isUs) {
                    R.string.state
                } else {
                    R.string.province
                },
            ),
            value = address.state,
            onClick = {
                val sheet = StatePickerBottomSheet(
                    selectedState = state.state.value,
                    selectedCountry = state.country.value,
                )
                state.bottomSheetEvents.offerSucceeded(sheet)
                focusManager.clearFocus(false)
            },
        )
    }
}

/**
 * Writes the user's choice from whichever sheet is open back into the form holder. The sheet types
 * not listed render nothing, because this when is a statement with no else branch. Picked states
 * and countries are stored by their name, and after a new address type is picked, focus returns to
 * the holder's focusRequester.
 */
@Composable
fun AddressInputFormBottomSheet(
    sheetContentParams: SheetContentParams<*>,
    addressInputFormState: AddressInputFormStateHolder,
    userCountry: UserCountry?,
) {
    when (val sheet = sheetContentParams.bottomSheet) {
        is AddressTypeBottomSheet -> ChooseAddressTypeBottomSheetUi(
            currentType = sheet.selectedType,
            onNewTypeSelected = {
                addressInputFormState.addressType.value = it
                addressInputFormState.focusRequester.requestFocus()
            },
            closeSheet = sheetContentParams.closeBottomSheet,
        )
        is StatePickerBottomSheet -> statePickerBottomSheetUi(
            onDismiss = sheetContentParams.closeBottomSheet,
            onSelectState = { addressInputFormState.state.value = it.name },
            selectedState = sheet.selectedState,
            selectedCountry = sheet.selectedCountry,
            userCountry = userCountry,
        )
        is CountryPickerBottomSheet -> CountryPickerBottomSheetUi(
            onDismiss = sheetContentParams.closeBottomSheet,
            onSelectCountry = { addressInputFormState.country.value = it.name },
            selectedCountry = sheet.selectedCountry,
            userCountry = userCountry,
        )
    }
}

/**
 * Starts from Address.EMPTY, so every field renders empty.
 */
@Preview
@Composable
private fun AddressInputFormPreview() {
    AppTheme {
        AddressInputForm(state = rememberAddressInputFormStateHolder(initialAddress = Address.EMPTY))
    }
}
