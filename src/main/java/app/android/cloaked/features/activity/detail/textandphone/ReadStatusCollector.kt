package app.android.cloaked.features.activity.detail.textandphone

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ReadStatusCollector(
    private val model: ActivityTextAndCallDetailViewModel
) : FlowCollector<Boolean> {
    /**
     * Only a true value triggers a write, and it writes true again; a false emission is ignored.
     * Each write runs in its own viewModelScope coroutine, so emit never waits on it.
     */
    override suspend fun emit(isRead: Boolean) {
        if (isRead) {
            model.viewModelScope.launch {
                model.setConversationReadStatusUseCase.setReadStatus(
                    isRead = true,
                    model.conversationOrEmailThreadId,
                    model.identityId
                )
            }
        }
    }
}
