/*
 * Composes AddToCategoryContent with fixed text, a fake view model and an empty trailing callback.
 */
package app.android.cloaked.features.categories.edit

import androidx.compose.runtime.Composable

@Composable
private fun AddToCategoryScreenLambda3() {
    // One instance fills both model parameters, so the two see the same state.
    val model = FakeAddToCategoryViewModel()

    AddToCategoryContent(
        "test category",
        model,
        model
    ) { }
}
