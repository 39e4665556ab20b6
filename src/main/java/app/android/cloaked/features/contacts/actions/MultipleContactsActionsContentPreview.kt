/*
 * Renders the multiple-contacts actions sheet in an IDE preview, inside cloakedTheme so its colors
 * and text styles apply.
 */
package app.android.cloaked.features.contacts.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.cloakedTheme

@Preview
@Composable
fun MultipleContactsActionsContentPreview() {
    cloakedTheme {
        MultipleContactsActionsSheetUi()
    }
}
