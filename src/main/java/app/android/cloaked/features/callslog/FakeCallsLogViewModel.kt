/*
 * Implements CallsLogActions with empty bodies so previews can render calls-log composables
 * without a real view model.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallsLogView

/**
 * Every override returns immediately and keeps no state, so refreshing, paging, clicks, selection,
 * errors, read marks, and tab and view changes all have no effect.
 */
class FakeCallsLogViewModel : CallsLogActions {
    override fun refreshContent() { }
    override fun onBottomOfPageReached() { }
    override fun onContactClicked(item: CallsLogItemUiModel) { }
    override fun onCallBackClicked(item: CallsLogItemUiModel) { }
    override fun onItemsSelected(selectedItems: Set<ActivityId>) { }
    override fun onCallClicked(uiModel: CallsLogItemUiModel) { }
    override fun onVoicemailClicked(uiModel: CallsLogItemUiModel) { }
    override fun onGeneratePhoneNumberClicked() { }
    override fun onError(error: RequestError) { }
    override fun onActivitiesMarkedRead(ids: Set<ActivityId>) { }
    override fun onTabSelected(tab: CallsLogScreenTab) { }
    override fun onCallsLogViewChanged(view: CallsLogView) { }

}
