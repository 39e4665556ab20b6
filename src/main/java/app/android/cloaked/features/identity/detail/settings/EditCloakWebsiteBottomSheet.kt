/*
 * Shows company search as a bottom sheet and returns the user's choice to the previous screen.
 * Selecting a result and pressing delete both store an EditCloakWebsiteResult under the same key
 * and then navigate back. For delete, the stored website is null.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.features.search.company.CompanySearchUi
import app.android.cloaked.navigation.NavigationResult

@Composable
fun EditCloakWebsiteBottomSheet() {
    val viewModel: EditCloakWebsiteViewModel = hiltViewModel()
    CompanySearchUi(
        onSearchResultSelected = {
            viewModel.navigator.setResult(NavigationResult("edit_cloak_website_result", EditCloakWebsiteResult(it)))
            viewModel.navigator.navigateBack(null)
        },
        onDeleteButtonClicked = {
            viewModel.navigator.setResult(NavigationResult("edit_cloak_website_result", EditCloakWebsiteResult(null)))
            viewModel.navigator.navigateBack(null)
        },
        showDeleteButton = viewModel.hasSearchTerm,
    )
}
