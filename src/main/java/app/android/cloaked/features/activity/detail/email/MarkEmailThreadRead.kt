/*
 * Marks the whole thread read once, in the view model scope, after the UI state first stops
 * loading.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun ActivityEmailDetailViewModel.markEmailThreadRead() {
    viewModelScope.launch {
        // Suspends until a non-loading state arrives. If loading never ends, or the scope is
        // cancelled first, the thread is not marked read.
        uiState.filter { !it.isLoading }.first()
        setEmailThreadReadStatusUseCase.setReadStatus(
            isRead = true,
            threadId = conversationOrEmailThreadId,
            identityId = identityId,
        )
    }
}
