/*
 * Draws the calls log top bar from the header state and the shared selection holder. Closing the
 * selection and navigating back are handed to action objects built with the view model. Opening
 * the menu is handed to one built with the sheetState scope and scaffoldState.
 */
package app.android.cloaked.features.callslog

import a0.y2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import kotlinx.coroutines.CoroutineScope

internal class CallsLogTopBarContent(
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val viewModel: CallsLogViewModel,
    private val headerState: State<CallsLogHeaderState>,
    private val sheetState: CoroutineScope,
    private val scaffoldState: y2_2,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // headerState.value is read during composition, so the bar recomposes whenever the header
        // changes.
        CallsLogTopBar(
            headerState = headerState.value,
            selectionState = selectionHolder,
            onCloseSelection = CallsLogTopBarAction1(viewModel),
            onOpenMenu = CallsLogTopBarAction2(bottomSheetsState = sheetState, scaffoldState = scaffoldState),
            onNavigateBack = CallsLogTopBarAction3(viewModel),
        )
    }
}
