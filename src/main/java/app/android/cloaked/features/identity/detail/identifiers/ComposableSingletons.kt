/*
 * Holds a composable lambda that draws a centered footnote label in the disabled primary colour,
 * switching its text between the add and edit identifier prompts by the boolean it receives.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

val identifiersLambda: @Composable (isAddingIdentifiers: Boolean) -> Unit = { isAddingIdentifiers ->
    Box(contentAlignment = Alignment.Center) {
        Text(
            text = if (isAddingIdentifiers) {
                stringResource(id = R.string.add_identifiers_cta)
            } else {
                stringResource(id = R.string.edit_identifiers_cta)
            },
            color = Colors.Primary.primaryDisabled,
            textAlign = TextAlign.End,
            style = TextStyles.footnoteBold
        )
    }
}
