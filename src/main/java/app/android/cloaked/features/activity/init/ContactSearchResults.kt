/*
 * Renders the contact search results as a full-width column of tappable name chips, spaced 4dp
 * apart. Each chip hands its ContactUiState back through onContactSelected. The list comes from a
 * StateFlow that is read as Compose state, so the column is rebuilt each time the flow emits a new
 * list.
 */
package app.android.cloaked.features.activity.init

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ContactSearchResults(
    contactSearchResultsFlow: StateFlow<List<ContactUiState>>,
    onContactSelected: (contact: ContactUiState) -> Unit
) {
    // The delegated state always holds the flow's latest list, and each new emission recomposes
    // this function.
    val contacts by contactSearchResultsFlow.collectStateDestinationStarted()

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list leaves the column blank. The background is applied before clickable and
        // padding, so the whole rounded 8dp-padded chip is colored and tappable, not just the
        // text.
        contacts.forEach { contact ->
            Text(
                text = contact.displayName,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Colors.Primary.Background48,
                        RoundedCornerShape(4.dp)
                    )
                    .clickable { onContactSelected(contact) }
                    .padding(8.dp),
                color = Colors.Primary.Primary48,
                style = TextStyles.hint
            )
        }
    }
}
