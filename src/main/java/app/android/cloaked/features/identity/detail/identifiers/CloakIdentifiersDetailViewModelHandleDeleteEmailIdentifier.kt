package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.datasource.network.base.RequestError
import kotlinx.coroutines.flow.update

/**
 * Shows loading and drops focus while the remote delete and the autofill clear run one after the
 * other.
 */
internal suspend fun CloakIdentifiersDetailViewModel.handleDeleteEmailIdentifier() {
    emailState.update { it.copy(isLoading = true, isFocused = false) }
    
    emailRepository.deleteEmail(identityId).onFailure { throwable ->
        detailErrorEvents.emit(
            IdentityDetailError(
                IdentityDetailErrorType.RemoveEmail,
                RequestError.fromThrowable(throwable)
            )
        )
    }

    // The autofill entry is cleared even when the remote delete failed
    autoFillRepository.saveEmail(identityId, "").onFailure { throwable ->
        requestErrorEvents.offer(RequestError.fromThrowable(throwable))
    }

    // Reached on every path, because neither failure returns early, so loading always ends.
    emailState.update { it.copy(isLoading = false) }
}
