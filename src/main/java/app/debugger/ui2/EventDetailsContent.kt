/*
 * Builds the debugger's event details screen: a LazyColumn with a spacer, a title and one row for
 * each event field (type, name and timestamp), plus a back button that pops the navigation back
 * stack. The nested-scroll modifier, the LazyColumn and the at-top check all share one list state.
 * The at-top check tells the back button whether the list is scrolled to its top.
 */
package app.debugger.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.debugger.components.DebuggerBackButton
import app.debugger.components.DebuggerDivider
import app.debugger.components.DebuggerLabelText
import app.debugger.components.DebuggerValueText
import app.debugger.model.DebuggerEventItem
import app.debugger.util.getTitleString
import app.debugger.util.nestedScroll
import java.sql.Timestamp

object EventDetailsContent {

    // Scroll offset of the first item below which the list counts as being at the top
    val rowMinHeight = 56.dp

    @Composable
    fun EventDetailsScreen(
        debuggerEventItem: DebuggerEventItem,
        navController: NavController
    ) {
        // The state is remembered across recompositions, so the scroll position survives them.
        val debuggerSubContentState = rememberLazyListState()

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(debuggerSubContentState),
            state = debuggerSubContentState,
            content = {

                item(content = DebuggerLazyItems.spacerItem)

                item(content = DebuggerLazyItems.titleItem)

                item {

                    // All three rows sit in a single lazy item, so they are composed and scrolled
                    // together.
                    val context = LocalContext.current

                    EventDetailRow(
                        // event type label
                        title = context.getString(2131951829),
                        value = context.getString(debuggerEventItem.type.getTitleString())
                    )
                    EventDetailRow(
                        // event name label
                        title = context.getString(2131951824),
                        value = debuggerEventItem.name
                    )
                    // Timestamp.toString renders the epoch milliseconds as a date-time in the JVM
                    // default time zone.
                    EventDetailRow(
                        // event timestamp label
                        title = context.getString(2131951827),
                        value = Timestamp(debuggerEventItem.timestamp).toString()
                    )
                }
            }
        )

        // The derived state is kept by remember, so the same state object is reused, and reads of
        // it change only when the index changes.
        val firstVisibleItemIndex = remember {
            derivedStateOf { debuggerSubContentState.firstVisibleItemIndex }
        }
        // The pixel offset is converted to dp with the current density. At density 2 with the
        // first item at index 0, 100 px is 50 dp, which is below 56 dp, so isAtTop is true. At the
        // same density, 120 px is 60 dp, so isAtTop is false.
        val isOffsetBelowThreshold = with(LocalDensity.current) {
            debuggerSubContentState.firstVisibleItemScrollOffset.toDp()
        } < rowMinHeight
        val isAtTop = firstVisibleItemIndex.value == 0 && isOffsetBelowThreshold

        DebuggerBackButton(
            Modifier.padding(start = 8.dp, top = 12.dp),
            { navController.popBackStack() },
            isAtTop
        )
    }

    /**
     * The LazyItemScope receiver makes fillParentMaxWidth available, so the row is as wide as the
     * list. The label and value column takes the width left over through weight(1f). A divider
     * follows each row.
     */
    @Composable
    fun LazyItemScope.EventDetailRow(
        title: String,
        value: String?
    ) {
        Row(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top
            ) {
                DebuggerLabelText(text = title)
                DebuggerValueText(text = value)
            }
        }
        DebuggerDivider()
    }
}
