/*
 * Renders a bottom-sheet picker of who may reach an identity through one channel. It forwards each
 * pick and the Done tap to the actions object without changing anything itself. The selected row
 * always comes from uiState.filterRule, so a tap shows only once the caller supplies a state with
 * the new rule. Save failures arrive on a separate event flow, are turned into text with the
 * current context and appear in a snackbar host at the bottom of the sheet.
 */
package app.android.cloaked.features.identity.communication.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.appTheme
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.collectDestinationResumed

/**
 * Sheet for who may reach the identity by one activity type: everyone, approved contacts only, or
 * no one. The choice is held by the actions until Done saves it; a failed save shows a snackbar
 * under the sheet's button, as the forwarding sheet does.
 */
@Composable
fun ChangeCommunicationSettingUi(
    uiState: ChangeCommunicationSettingUiState,
    showSaveFailedErrorFlow: UiEventsFlow<RequestError>,
    actions: ChangeCommunicationSettingActions,
) {
    // remember keeps one host across recompositions, so a snackbar already showing is not lost
    // when uiState changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // The context is read once during composition and captured by the error callback, which turns
    // each RequestError into a message.
    val context = LocalContext.current
    showSaveFailedErrorFlow.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    appTheme {
        // Only the top corners are rounded, matching a sheet that rises from the bottom edge.
        Surface(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
            // navigationBarsPadding keeps the Done button and the snackbar clear of the system
            // navigation bar.
            Column(
                modifier = Modifier
                    .background(color = Colors.Surface.getSurface(), shape = RectangleShape)
                    .fillMaxWidth()
                    .navigationBarsPadding()
            ) {
                BottomSheetDragHandle()

                Spacer(modifier = Modifier.height(10.dp))

                Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
                    // Uses the same three heading strings as
                    // CommunicationOptionUiState.titleResId, so the sheet and the settings row
                    // show the same heading for a type.
                    Header(
                        when (uiState.activityType) {
                            ActivityType.Email -> stringResource(R.string.alias_edit_communication_mail_heading)
                            ActivityType.Call -> stringResource(R.string.alias_edit_communication_calling_heading)
                            ActivityType.Message -> stringResource(R.string.alias_edit_communication_sms_heading)
                        }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // One radio row per CommunicationFilterRule constant, in declaration order. A
                    // new constant adds a row here automatically but needs a label in
                    // FilterRuleOption. At most one row is selected: the one equal to
                    // uiState.filterRule.
                    CommunicationFilterRule.entries.forEach { rule ->
                        FilterRuleOption(
                            rule = rule,
                            selected = uiState.filterRule == rule,
                            onSelected = { actions.onFilterRuleChanged(rule) },
                        )
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                // Done only calls onDoneClicked; the save and any failure come back through the
                // actions and showSaveFailedErrorFlow.
                PrimaryStyleButton(
                    text = stringResource(R.string.common_done),
                    onClick = actions::onDoneClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                )

                Spacer(modifier = Modifier.height(26.dp))
                SnackbarHost(hostState = snackbarHostState, snackbar = DefaultSnackbar)
            }
        }
    }
}

/**
 * Makes the whole row a tap target. The selectable row and the radio button both call onSelected,
 * so tapping the label or the circle sends the same rule, and neither changes selected itself.
 */
@Composable
private fun FilterRuleOption(
    rule: CommunicationFilterRule,
    selected: Boolean,
    onSelected: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onSelected)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = onSelected,
            colors = RadioButtonDefaults.colors(selectedColor = Colors.Accent.getAccent()),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The labels match CommunicationOptionUiState.ruleResId, so the settings row shows the
        // same wording as the option chosen here.
        Text(
            text = when (rule) {
                CommunicationFilterRule.AcceptAll -> stringResource(R.string.alias_edit_communication_filter_accept_all)
                CommunicationFilterRule.ManualScreen -> stringResource(R.string.alias_edit_communication_filter_manual_screen)
                CommunicationFilterRule.BlockAll -> stringResource(R.string.alias_edit_communication_filter_block_all)
            },
            style = TextStyles.body,
            color = Colors.Primary.getPrimary(),
        )
    }
}
