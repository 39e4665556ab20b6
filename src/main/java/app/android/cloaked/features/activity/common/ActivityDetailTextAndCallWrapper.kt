package app.android.cloaked.features.activity.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.DragAnchors
import kotlin.math.roundToInt

/**
 * One row of a text or call conversation: the sender's name over the first message of a group, the
 * message content, and the time under the first message of a group (with a read mark on the
 * user's own read messages). Dragging the row sideways moves it by the drag state's offset, which
 * uncovers the time on the other side.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ActivityDetailTextAndCallWrapper(
    contactName: String,
    showSender: Boolean,
    isOut: Boolean,
    isRead: Boolean,
    isNewClubbed: Boolean,
    canShowTimestamp: Boolean,
    time: String,
    selected: Boolean,
    draggableState: AnchoredDraggableState<DragAnchors>,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) Colors.Primary.getPrimaryFaint() else Color.Transparent)
            .padding(bottom = if (isNewClubbed) 12.dp else 2.dp)
            .anchoredDraggable(draggableState, Orientation.Horizontal),
    ) {
        Text(
            text = time,
            style = TextStyles.bodyRegularExtraSmall,
            color = Colors.Primary.getPrimaryDisabled(),
            modifier = Modifier
                .align(if (isOut) Alignment.CenterEnd else Alignment.CenterStart)
                .padding(horizontal = 16.dp),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset {
                    val offset = draggableState.offset
                    IntOffset(if (offset.isNaN()) 0 else offset.roundToInt(), 0)
                }
                .background(Colors.Surface.getSurface())
                .padding(horizontal = 16.dp),
            horizontalAlignment = if (isOut) Alignment.Start else Alignment.End,
        ) {
            if (showSender && contactName.isNotEmpty()) {
                Text(
                    text = contactName,
                    style = TextStyles.bodyRegularExtraSmall,
                    color = Colors.Primary.getPrimaryDisabled(),
                    modifier = Modifier.padding(bottom = 4.dp),
                )
            }
            content()
            if (canShowTimestamp) {
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = time,
                        style = TextStyles.bodyRegularExtraSmall,
                        color = Colors.Primary.getPrimaryDisabled(),
                    )
                    if (isOut && isRead) {
                        Icon(
                            imageVector = Icons.Filled.DoneAll,
                            contentDescription = null,
                            tint = Colors.Primary.getPrimaryDisabled(),
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .size(14.dp),
                        )
                    }
                }
            }
        }
    }
}
