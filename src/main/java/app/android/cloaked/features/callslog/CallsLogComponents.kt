/*
 * Draws the calls log's pieces: a row per call, the action bar shown during a multi-selection, and
 * the view filter sheet. They hold no state; taps go to CallsLogActions, and selection lives in a
 * MultiSelectionStateHolder keyed by ActivityId that rows and action bar share, so both see the
 * same selected ids. A row reads the selection to colour itself and to decide what a tap does,
 * while the action bar acts on the whole selected set at once.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material.icons.outlined.CallMade
import androidx.compose.material.icons.outlined.CallMissed
import androidx.compose.material.icons.outlined.CallReceived
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MarkEmailRead
import androidx.compose.material.icons.outlined.MarkEmailUnread
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Voicemail
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.common.formatRelativeTime
import app.android.cloaked.common.formatTime
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import kotlinx.coroutines.launch

/**
 * One call of the calls log: the identity's thumbnail (opens the contact), who called and through
 * which identity, when, and a call-back button. A tap opens the voicemail or marks the call seen;
 * a long press, or any tap while a selection is open, toggles the call's selection.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CallsLogItem(
    item: CallsLogItemUiModel,
    actionListener: ActivityAction,
    callsLogActions: CallsLogActions,
    selection: MultiSelectionStateHolder<ActivityId>,
) {
    // Membership is by activityId, so a call stays selected across list refreshes as long as its
    // id is unchanged.
    val isSelected = selection.selectedItems.contains(item.activityId)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) Colors.Primary.getPrimaryFaint() else Colors.Surface.getSurface())
            .combinedClickable(
                onClick = {
                    when {
                        // An open selection captures every tap on the row, so the voicemail and
                        // call actions cannot fire until it is empty again.
                        selection.hasSelection -> selection.toggleItem(item.activityId)
                        // A call with a voicemail opens it instead of the plain call action; e.g.
                        // a missed call with a voicemail goes to onVoicemailClicked.
                        item.voicemail != null -> callsLogActions.onVoicemailClicked(item)
                        else -> callsLogActions.onCallClicked(item)
                    }
                },
                onLongClick = { selection.toggleItem(item.activityId) },
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail's own clickable takes its taps, so tapping it opens the contact even while
        // a selection is open and never toggles the selection.
        IdentityThumbnail(
            thumbnail = item.thumbnail,
            modifier = Modifier
                .size(40.dp)
                .clickable { callsLogActions.onContactClicked(item) },
        )
        // weight(1f) lets the name and identity shrink and ellipsize while the time and the call
        // button keep their size.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp),
        ) {
            // Unread calls are bold, and a null displayName shows as an empty line.
            Text(
                text = item.displayName.orEmpty(),
                style = TextStyles.subtitle1.copy(fontWeight = if (item.isUnread) FontWeight.Bold else FontWeight.Normal),
                color = if (item.callType == CallType.Missed) Colors.Alert.getAlert() else Colors.Primary.getPrimary(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = when {
                        item.voicemail != null -> Icons.Outlined.Voicemail
                        item.callType == CallType.Missed -> Icons.Outlined.CallMissed
                        item.callType == CallType.Inbound -> Icons.Outlined.CallReceived
                        else -> Icons.Outlined.CallMade
                    },
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Colors.Primary.getPrimaryDisabled(),
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = item.identityName,
                    style = TextStyles.footnote,
                    color = Colors.Primary.getPrimaryDisabled(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // When formatRelativeTime returns null, the plain time is shown.
        Text(
            text = item.deliveryDate.formatRelativeTime() ?: item.deliveryDate.formatTime(),
            style = TextStyles.footnote,
            color = Colors.Primary.getPrimaryDisabled(),
        )
        // The button handles its own taps, so calling back never opens the call or toggles the
        // selection.
        IconButton(onClick = { callsLogActions.onCallBackClicked(item) }) {
            Icon(imageVector = Icons.Outlined.Call, contentDescription = null, tint = Colors.Primary.getPrimary())
        }
    }
}

/**
 * The bar under the list while calls are selected: mark read (or unread when all are read), the
 * selected calls' contact actions, and closing the selection.
 */
@Composable
internal fun CallsLogSelectionActions(
    state: CallsLogUiState,
    selection: MultiSelectionStateHolder<ActivityId>,
    setHasSelection: (Boolean) -> Unit,
    callsLogActions: CallsLogActions,
) {
    val selectedIds = selection.selectedItems
    // Only selected calls found in allItemsList count, and with none found all() is true, so the
    // unread icon shows; e.g. two selected calls with one unread show the mark-read icon.
    val allRead = state.allItemsList.filter { it.activityId in selectedIds }.all { it.isRead }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.getSurface())
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        // Both icons send the same call with the selected ids; only the icon follows allRead.
        IconButton(onClick = { callsLogActions.onActivitiesMarkedRead(selectedIds) }) {
            Icon(
                imageVector = if (allRead) Icons.Outlined.MarkEmailUnread else Icons.Outlined.MarkEmailRead,
                contentDescription = null,
                tint = Colors.Primary.getPrimary(),
            )
        }
        // Passes the whole selection, not a single call.
        IconButton(onClick = { callsLogActions.onItemsSelected(selectedIds) }) {
            Icon(imageVector = Icons.Outlined.Person, contentDescription = null, tint = Colors.Primary.getPrimary())
        }
        // Empties the shared selection that the rows read as well.
        IconButton(onClick = { selection.clearSelection() }) {
            Icon(imageVector = Icons.Outlined.Close, contentDescription = null, tint = Colors.Primary.getPrimary())
        }
    }
}

/**
 * The calls log's view filter sheet: picking a view closes the sheet and reloads the log for it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ColumnScope.CallsLogBottomSheet(
    headerState: CallsLogHeaderState,
    sheetState: ModalBottomSheetState,
    callsLogActions: CallsLogActions,
) {
    // hide() suspends while the sheet animates, so it runs in a scope tied to this composition.
    val scope = rememberCoroutineScope()
    // The selected view comes from headerState, and a new pick goes straight to
    // onCallsLogViewChanged.
    CallsLogViewBottomSheetContent(
        selectedView = headerState.callsLogView,
        closeSheet = { scope.launch { sheetState.hide() } },
        onFilterChanged = callsLogActions::onCallsLogViewChanged,
    )
}
