package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.datasource.network.base.RequestError
import kotlinx.coroutines.flow.update

/**
 * No remote call is made here; only the autofill username is cleared.
 */
internal suspend fun CloakIdentifiersDetailViewModel.handleDeleteUserName() {
    usernameState.update { it.copy(isLoading = true, isFocused = false) }
    
    autoFillRepository.saveUsername(identityId, "").onFailure { throwable ->
        requestErrorEvents.offer(RequestError.fromThrowable(throwable))
    }
    
    // Loading ends even when the autofill save failed.
    usernameState.update { it.copy(isLoading = false) }
}
