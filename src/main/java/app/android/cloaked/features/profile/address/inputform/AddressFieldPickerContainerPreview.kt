/*
 * Previews the address picker container twice, stacked at the top-start of a Column with a 2dp
 * gap, so its filled and blank looks appear side by side.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@PreviewComponent
@Composable
fun AddressFieldPickerContainerPreview() {
    val defaultField = "Address"
    val errorField = "States"

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AddressFieldPickerContainer(
            label = defaultField,
            value = "1234 Main St",
            onClick = {}
        )

        Spacer(Modifier.height(2.dp))

        // An empty value here shows how the container renders with nothing picked, and the no-op
        // onClick means tapping does nothing in the preview.
        AddressFieldPickerContainer(
            label = errorField,
            value = "",
            onClick = {}
        )
    }
}
