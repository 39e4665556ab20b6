/*
 * Supplies the country and state data and the two bottom sheets an address form uses to pick them.
 * countries is built once from the JVM's ISO codes: each code becomes a Locale with no language,
 * its country name is rendered in US English, and the rest are sorted by that name after the
 * United States. Both sheets hand their items to the private PickerList, which draws a title and a
 * radio list; their onSelect calls the caller's callback before onDismiss. Selection compares the
 * stored string with both name and abbreviation, so either form marks the right row.
 */
package app.android.cloaked.features.profile.address.inputform

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.ext.isUnitedStates
import java.util.Locale

/**
 * The abbreviation must equal the ISO code "US" so the filter in countries drops the duplicate
 * entry from the locale list.
 */
val UNITED_STATES = Country(name = "United States", abbreviation = "US")

/**
 * Every ISO country by its English name, the United States first.
 */
val countries: List<Country> =
    listOf(UNITED_STATES) + Locale.getISOCountries()
        .filter { it != UNITED_STATES.abbreviation }
        .map { Country(name = Locale("", it).getDisplayCountry(Locale.US), abbreviation = it) }
        .sortedBy { it.name }

/**
 * The states offered for a country: the US states for the United States, none for other
 * countries.
 */
fun statesOf(country: String): List<State> = if (country.isUnitedStates()) usStates else emptyList()

/**
 * Lists the states of the selected country; picking one reports it and closes the sheet.
 */
@Composable
fun statePickerBottomSheetUi(
    onDismiss: () -> Unit,
    onSelectState: (State) -> Unit,
    selectedState: String,
    selectedCountry: String,
    userCountry: UserCountry?,
) {
    // For any country other than the United States the list is empty, so the sheet shows only the
    // Province title with no rows.
    PickerList(
        title = stringResource(if (selectedCountry.isUnitedStates()) R.string.state else R.string.province),
        items = statesOf(selectedCountry),
        label = { it.name },
        isSelected = { it.name == selectedState || it.abbreviation == selectedState },
        onSelect = {
            onSelectState(it)
            onDismiss()
        },
    )
}

/**
 * Lists the countries; picking one reports it and closes the sheet.
 */
@Composable
fun CountryPickerBottomSheetUi(
    onDismiss: () -> Unit,
    onSelectCountry: (Country) -> Unit,
    selectedCountry: String,
    userCountry: UserCountry?,
) {
    PickerList(
        title = stringResource(R.string.country),
        items = countries,
        label = { it.name },
        isSelected = { it.name == selectedCountry || it.abbreviation == selectedCountry },
        onSelect = {
            onSelectCountry(it)
            onDismiss()
        },
    )
}

/**
 * Draws every item as a row, without keys, in the order given.
 */
@Composable
private fun <T> PickerList(
    title: String,
    items: List<T>,
    label: (T) -> String,
    isSelected: (T) -> Boolean,
    onSelect: (T) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        Text(text = title, style = TextStyles.subtitle1, modifier = Modifier.padding(16.dp))
        LazyColumn {
            // The row and its radio button both call onSelect, so a tap anywhere on the row
            // selects. If several items match isSelected, several rows appear checked.
            items(items) { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(item) }
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = isSelected(item), onClick = { onSelect(item) })
                    Text(text = label(item), style = TextStyles.bodyLarge)
                }
            }
        }
    }
}
