/*
 * Turns a requested page index into a page switch by reading the view model's current state and,
 * when a switch applies, launching showPage in the view model's scope.
 */
package app.pages

import kotlinx.coroutines.launch

internal class PageChangeHandler(private val viewModel: PagesViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val state = viewModel.state.value
        // Only a ready state showing another page switches
        if (state is PagesViewModel.State.Ready && state.index != index) {
            viewModel.scope.launch { viewModel.showPage(index, state) }
        }
    }
}
