/*
 * Renders one calls-log row for previews from a hard-coded inbound call from "Amazon" with a
 * placeholder thumbnail. The row is wired to fake view models whose handlers do nothing.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityActionViewModelFake
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.utils.ui.compose.rememberMultiSelectionState
import java.time.LocalDateTime

@Composable
fun CallsLogListItemPreview() {
    // Arguments are positional, so their order must match the CallsLogItemUiModel constructor;
    // LocalDateTime.now() makes the shown time change on every run.
    val mockItem = CallsLogItemUiModel(
        ActivityId(0),
        0L,
        IdentityThumbnailUiModel.placeholder,
        LocalDateTime.now(),
        null,
        CallType.Inbound,
        "Amazon",
        null,
        false,
    )

    CallsLogListItem(
        item = mockItem,
        actions = FakeCallsLogViewModel(),
        activityActionsViewModel = ActivityActionViewModelFake(),
        multiSelectionState = rememberMultiSelectionState(),
    )
}
