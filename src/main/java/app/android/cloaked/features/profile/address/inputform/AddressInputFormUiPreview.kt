/*
 * Previews the full address input form, seeded with a state holder built from an empty address.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.runtime.Composable

import app.android.cloaked.domain.entities.Address

@PreviewComponent
@Composable
fun AddressInputFormUiPreview() {
    AddressInputForm(
        state = rememberAddressInputFormStateHolder(Address.EMPTY)
    )
}
