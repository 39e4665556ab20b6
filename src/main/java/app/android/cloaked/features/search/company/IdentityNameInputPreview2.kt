/*
 * Previews CompanySearchContent with one fake serving as both actions and states, no-op callbacks
 * and the remove button shown.
 */
package app.android.cloaked.features.search.company

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.cloakedTheme

@Preview(
    name = "CompanySearchUi - Preview2",
    apiLevel = 33
)
@Composable
fun IdentityNameInputPreview() {
    val fake = CompanySearchViewModelFake()
    cloakedTheme {
        CompanySearchContent(fake, fake, {}, {}, true)
    }
}
