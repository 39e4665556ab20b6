package app.android.cloaked.features.callslog

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityId

/**
 * No-op CallsLogActions used by previews. No method changes state or reports anything, so clicks,
 * selection, refresh and errors are ignored.
 */
class FakeCallsLogViewModel : CallsLogActions {
    override fun onRefresh() { }
    override fun onBackPressed() { }
    override fun onItemClick(item: CallsLogItemUiModel) { }
    override fun onItemLongClick(item: CallsLogItemUiModel) { }
    override fun onItemsSelected(selectedItems: Set<ActivityId>) { }
    override fun onCallClick(uiModel: CallsLogItemUiModel) { }
    override fun onVoicemailClick(uiModel: CallsLogItemUiModel) { }
    override fun onSelectionCleared() { }
    override fun onError(error: RequestError) { }
    override fun onActivitiesMarkedRead(items: Set<ActivityId>) { }
    override fun onTabSelected(tabChanged: CallsLogScreenTab) { }

}
