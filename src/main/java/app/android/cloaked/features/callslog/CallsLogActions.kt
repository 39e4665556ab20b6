/*
 * Declares the callbacks the calls log screen raises: refreshing and paging, taps on contacts,
 * calls, call-backs and voicemails, selection and read marking, tab and view changes, number
 * generation and request errors.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallsLogView

interface CallsLogActions {
    fun refreshContent()

    fun onBottomOfPageReached()

    fun onContactClicked(item: CallsLogItemUiModel)

    fun onCallBackClicked(item: CallsLogItemUiModel)

    /**
     * The selection arrives as a set of activity ids, so the same activity can appear only once.
     */
    fun onItemsSelected(selectedItems: Set<ActivityId>)

    fun onCallClicked(uiModel: CallsLogItemUiModel)

    fun onVoicemailClicked(uiModel: CallsLogItemUiModel)

    fun onGeneratePhoneNumberClicked()

    fun onError(error: RequestError)

    fun onActivitiesMarkedRead(ids: Set<ActivityId>)

    fun onTabSelected(tab: CallsLogScreenTab)

    fun onCallsLogViewChanged(view: CallsLogView)
}
