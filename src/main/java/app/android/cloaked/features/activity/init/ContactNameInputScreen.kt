/*
 * Shows the company search and passes each selected result to the Hilt-provided view model, which
 * stores it and navigates back.
 */
package app.android.cloaked.features.activity.init

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.features.search.company.CompanySearchUi

@Composable
fun ContactNameInputScreen() {
    val viewModel: ContactNameInputViewModel = hiltViewModel()
    CompanySearchUi(onSearchResultSelected = viewModel::onSearchResultItemSelected)
}
