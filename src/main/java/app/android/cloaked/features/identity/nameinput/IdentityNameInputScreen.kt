/*
 * Shows the company search UI for naming an identity and sends the chosen result back through the
 * navigator. A selection sets resultSelected, publishes the result, and then goes back. When the
 * screen is disposed in the sample flow without a pick, it reports a separate result, and it
 * always clears the flag afterwards.
 */
package app.android.cloaked.features.identity.nameinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.android.cloaked.features.search.company.CompanySearchUi
import app.android.cloaked.navigation.NavigationResult
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun IdentityNameInputScreen() {
    val viewModel = hiltViewModel<IdentityNameInputViewModel>()

    CompanySearchUi(onSearchResultSelected = { result ->
        viewModel.resultSelected = true
        viewModel.navigator.setResult(
            NavigationResult(
                resultKey = "identity_name_input_result",
                result = result,
            )
        )
        viewModel.navigator.goBack()
    })

    // With a Unit key the effect starts only once, and onDispose runs when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            // Leaving the sample identity flow without picking a name still reports back
            if (viewModel.inSampleIdentityFlow && !viewModel.resultSelected) {
                viewModel.navigator.setResult(
                    NavigationResult(
                        resultKey = "sample_identity_named_result",
                        result = true
                    )
                )
            }

            // Resetting here ensures that a later composition using the same view model starts
            // unselected.
            viewModel.resultSelected = false
        }
    }
}
