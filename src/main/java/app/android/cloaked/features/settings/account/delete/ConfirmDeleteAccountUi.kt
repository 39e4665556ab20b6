/*
 * Renders the account-deletion confirmation screen as a scrolling column: a description label, one
 * bordered checkbox row per checklist entry from the state flow, and a full-width delete button in
 * the alert color. Each row reports its list index and new value to actions.onCheckChanged, so
 * whatever handles it must map indexes back to the same list order it emitted. The button stays
 * disabled until the state's allChecked is true, and then forwards clicks to onDeleteClicked.
 */
package app.android.cloaked.features.settings.account.delete

import app.android.cloaked.R
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.components.CheckBox
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp

@Composable
fun ConfirmDeleteAccountUi(
    uiStateFlow: StateFlow<ConfirmDeleteAccountUiState>,
    actions: ConfirmDeleteAccountActions,
) {
    // Delegated with by, so each read of uiState goes through the State returned by
    // collectStateDestinationStarted, and the screen recomposes when that value changes.
    val uiState by uiStateFlow.collectStateDestinationStarted()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.account_delete_confirmation_description),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.labelSmall
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The index sent to onCheckChanged is the item's position in this emission of checklist;
        // for example, ticking the third row sends (2, true). Each row is drawn from
        // item.isChecked rather than from local state, so the tick it shows follows the next
        // emitted state.
        uiState.checklist.forEachIndexed { index, item ->
            CheckListItem(
                text = stringResource(id = item.label),
                checked = item.isChecked,
                onCheckedChange = { isChecked ->
                    actions.onCheckChanged(index, isChecked)
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Enabled only while every checklist item is ticked. The bound reference
        // actions::onDeleteClicked sends the click to the actions object passed in at this
        // composition.
        DeleteButton(
            enabled = uiState.allChecked,
            onClick = actions::onDeleteClicked
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
fun DeleteButton(enabled: Boolean, onClick: () -> Unit) {
    PrimaryStyleButton(
        text = stringResource(id = R.string.account_delete_delete_account),
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        colors = buttonColors(
            containerColor = Colors.Alert.getAlert(),
            contentColor = Colors.Primary.primaryOnColor,
        )
    )
}

@Composable
fun CheckListItem(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    RoundedCornerSurface(
        modifier = Modifier.fillMaxWidth(),
        cornerRadius = 16f,
        color = Colors.Surface.getSurface(),
        contentPadding = PaddingValues(16.dp),
        border = BorderStroke(1.dp, Colors.Primary.getPrimaryAccent())
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CheckBox(checked = checked, onCheckedChange = onCheckedChange)
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.subtitle2
            )
        }
    }
}

@Preview
@Composable
private fun ConfirmDeleteAccountUiPreview() {
    InLightAndDarkTheme {
        // Previews only the enabled delete button, which needs neither a state flow nor an actions
        // object.
        DeleteButton(enabled = true, onClick = {})
    }
}
