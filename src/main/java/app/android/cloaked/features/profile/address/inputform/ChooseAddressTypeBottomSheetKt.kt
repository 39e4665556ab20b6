/*
 * Shows a bottom sheet for choosing an address type from a fixed list of rows. Tapping a row only
 * changes the sheet's own saveable selection, which moves the check mark and highlight colour. The
 * Choose button then closes the sheet and passes the selection to the caller. The caller is told
 * nothing unless Choose is tapped.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.rounded.Apartment
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.AddressType
import app.android.cloaked.features.design.components.FullWidthButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme

/**
 * Keying rememberSaveable on currentType resets the local selection whenever the caller passes a
 * different type. Otherwise the saved value survives recomposition and configuration changes.
 */
@Composable
fun ChooseAddressTypeBottomSheetUi(
    currentType: AddressType,
    onNewTypeSelected: (AddressType) -> Unit,
    closeSheet: () -> Unit
) {

    // The selection stays local until the user confirms it.
    val selectedType = rememberSaveable(currentType) { mutableStateOf(currentType) }

    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight with fill set to true takes all leftover row width, which pushes the
                // Choose button to the end.
                Text(
                    text = stringResource(R.string.choose_address_type_text),
                    modifier = Modifier
                        .weight(1f, true),
                    style = TextStyles.labelSmall
                )
                Spacer(modifier = Modifier.width(8.dp))
                // closeSheet runs first, then onNewTypeSelected gets the selection as it stands at
                // the moment of the click.
                TextOnlyButton(text = stringResource(R.string.choose), onClick = {
                    closeSheet()
                    onNewTypeSelected(selectedType.value)
                })
            }
            // School is left out of this list, so it is never offered. If currentType is School,
            // no row shows a check mark. Tapping Choose without picking a row reports School
            // unchanged.
            listOf(AddressType.Home, AddressType.Work, AddressType.PostBox, AddressType.Other)
                .forEach { type ->
                    FullWidthButton(
                        text = stringResource(type.getLabelResId()),
                        painter = when (type) {
                            AddressType.Home -> rememberVectorPainter(Icons.Rounded.Home)
                            AddressType.Work -> rememberVectorPainter(Icons.Rounded.Apartment)
                            // School and PostBox share one drawable resource, while the other
                            // types use Material vector icons. This when has no else branch, so as
                            // an expression it must cover every AddressType.
                            AddressType.School, AddressType.PostBox -> painterResource(R.drawable.map)
                            AddressType.Other -> rememberVectorPainter(Icons.Filled.Map)
                        },
                        trailingIcon = if (selectedType.value == type) Icons.Rounded.Check else null,
                        padding = PaddingValues(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
                        textColor = if (selectedType.value == type) Colors.Primary.primary else Colors.Primary.primarySoft,
                        onClick = { selectedType.value = type }
                    )
                }
        }
    }

}

@Preview
@Composable
fun ChooseAddressTypeBottomSheetUiPreview() {
    cloakedTheme {
        // Previews the sheet with Home preselected and callbacks that do nothing, so tapping rows
        // or Choose changes nothing outside the sheet.
        ChooseAddressTypeBottomSheetUi(
            currentType = AddressType.Home,
            onNewTypeSelected = {},
            closeSheet = {})
    }
}
