/*
 * A suspend effect that reads uiState when it runs and gives the list of all call-log items to the
 * selection holder as its available items.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.State
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

internal class CallsLogSelectionClearEffect(
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val uiState: State<CallsLogUiState>,
) {
    suspend fun invoke() {
        selectionHolder.updateAvailableItems(uiState.value.allItemsList)
    }
}
