package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.datasource.network.base.RequestError
import kotlinx.coroutines.flow.update

internal suspend fun CloakIdentifiersDetailViewModel.handleDeletePassword() {
    passwordState.update { it.copy(isLoading = true) }
    
    passwordRepository.deletePassword(identityId).onFailure { throwable ->
        detailErrorEvents.emit(
            IdentityDetailError(
                IdentityDetailErrorType.RemovePassword,
                RequestError.fromThrowable(throwable)
            )
        )
    }

    // Runs even when the remote delete failed, so the autofill password can be cleared while the
    // server copy remains.
    autoFillRepository.savePassword(identityId, "").onFailure { throwable ->
        requestErrorEvents.offer(RequestError.fromThrowable(throwable))
    }

    // Reached whether or not either call failed, so loading is always reset.
    passwordState.update { it.copy(isLoading = false) }
}
