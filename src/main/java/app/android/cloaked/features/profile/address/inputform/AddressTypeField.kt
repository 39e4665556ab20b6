/*
 * Renders the address-type row of the address form and maps each type to its display string.
 * Tapping the row posts a type-picker bottom sheet that carries the state's current type, then
 * clears focus without forcing it.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource

import app.android.cloaked.R
import app.android.cloaked.domain.entities.AddressType

@Composable
fun AddressTypeField(state: AddressInputFormStateHolder) {
    val focusManager = LocalFocusManager.current

    AddressFieldPickerContainer(
        label = stringResource(R.string.address_address_type_title),
        value = stringResource(state.toAddress().type.getLabelResId()),
        onClick = {
            state.bottomSheetEvents.offerSucceeded(
                AddressTypeBottomSheet(
                    selectedType = state.addressType.value
                )
            )
            focusManager.clearFocus(false)
        }
    )
}

/**
 * Because the when is used as an expression with no else, a new AddressType entry fails to compile
 * until it gets a label here.
 */
fun AddressType.getLabelResId(): Int {
    return when (this) {
        AddressType.Home -> R.string.address_address_type_home
        AddressType.Work -> R.string.address_address_type_work
        AddressType.School -> R.string.address_address_type_school
        AddressType.PostBox -> R.string.address_address_type_post_box
        AddressType.Other -> R.string.address_address_type_other
    }
}
