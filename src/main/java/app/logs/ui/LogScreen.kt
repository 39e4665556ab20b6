/*
 * Renders the captured messages from the view model's messages flow as a scrollable list, followed
 * by a button whose isNarrow flag follows that list's scroll position. logScreen collects the flow
 * into state, builds a LazyColumn with an 80dp top spacer, one logMessageRow per message and a
 * bottom spacer, then emits the button after the list. Each row picks a text colour from the
 * message level's ordinal, shows a header with the level label and formatted time above the
 * message text, and passes its own message to onSelected when tapped.
 */
package app.logs.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import capture.CaptureFlowState
import components.Button
import components.ListDivider
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import model.SelectedItem
import modifiers.scrollbar
import theme.LocalOverlayStyle

/**
 * Distance in dp that the scroll must stay under for isNarrow to be true.
 */
private val narrowThreshold = 56.dp

/**
 * Displays a list of the captured log messages.
 * The [onLogMessageSelected] is invoked when a log message is tapped.
 * The [NavController] is used by the close button.
 */
@Composable
fun logScreen(
    viewModel: CaptureFlowState,
    navController: NavController,
    onLogMessageSelected: (SelectedItem) -> Unit
) {
    val listState = rememberLazyListState()
    // A new emission from the flow recomposes this screen and rebuilds the list from
    // messages.value.
    val messages = viewModel.messages.collectAsState()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalOverlayStyle.current.background)
            .scrollbar(listState),
        state = listState
    ) {
        // This spacer is list item 0, so the isNarrow check below measures scrolling through it.
        item { Spacer(Modifier.height(80.dp)) }
        // The index is the message's position in messages.value and does not count the spacer, so
        // the first message is tagged log-message-0.
        itemsIndexed(messages.value) { index, msg ->
            logMessageRow(index, msg, onSelected = onLogMessageSelected)
        }
        item {
            Spacer(Modifier.padding(bottom = 16.dp))
        }
    }

    // isNarrow is true only while the spacer is the first visible item and its offset is under
    // 56dp; for example, at density 2 an offset of 100px is 50dp and gives true, 120px is 60dp and
    // gives false, and any first visible index above 0 gives false.
    val firstVisibleItemIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    // The close button's state follows how far the list has been scrolled from the top.
    val isNarrow = firstVisibleItemIndex.value == 0 &&
        with(LocalDensity.current) { listState.firstVisibleItemScrollOffset.toDp() } < narrowThreshold
    // The button is emitted after the list within the caller's layout.
    Button(
        onClick = { navController.t() },
        modifier = Modifier.padding(start = 8.dp, top = 12.dp),
        isNarrow = isNarrow
    )
}

/**
 * Displays a single log message row.
 * Clicking on the row will invoke [onSelected]
 */
@Composable
fun LazyItemScope.logMessageRow(index: Int, message: SelectedItem, onSelected: (SelectedItem) -> Unit) {
    // fillParentMaxWidth comes from LazyItemScope, which is why this function is an extension on
    // it.
    Row(
        modifier = Modifier
            .clickable { onSelected(message) }
            .fillParentMaxWidth()
            .padding(horizontal = 20.dp)
            .testTag("log-message-$index"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 20.dp),
            verticalArrangement = Arrangement.Center
        ) {
            val overlayStyle = LocalOverlayStyle.current
            // Ordinals 0 and 2 share the plain text colour, 1 uses the warning colour and 3 uses
            // the error colour; any ordinal above 3 throws during composition.
            val messageTextColor = when (message.level.ordinal) {
                0 -> overlayStyle.textColor
                1 -> overlayStyle.warningColor
                2 -> overlayStyle.textColor
                3 -> overlayStyle.errorColor
                else -> throw NoWhenBranchMatchedException()
            }
            // The header fills log_message_header with the level label and the time formatted in
            // the device's default locale.
            Text(
                text = stringResource(
                    R.string.log_message_header,
                    message.level.label,
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(message.time)
                ),
                color = messageTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.k,
                fontFamily = FontFamily.e
            )
            // The text is cut at ten lines; showMessageDetail shows it without that limit.
            Text(
                text = message.text,
                color = messageTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.i,
                fontFamily = FontFamily.e,
                maxLines = 10
            )
        }
    }
    // A divider follows every row, including the last.
    ListDivider()
}
