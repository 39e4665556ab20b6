/*
 * Previews the address-type bottom sheet with Home preselected; choosing a type and closing the
 * sheet both do nothing.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.runtime.Composable

import app.android.cloaked.domain.entities.AddressType

@PreviewComponent
@Composable
fun ChooseAddressTypeBottomSheetPreview() {
    ChooseAddressTypeBottomSheetUi(
        currentType = AddressType.Home,
        onNewTypeSelected = {},
        closeSheet = {}
    )
}
