package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.datasource.network.base.RequestError
import kotlinx.coroutines.flow.update

internal suspend fun CloakIdentifiersDetailViewModel.handleDeletePhoneNumber() {
    // The limit flag stands in for a loading state while the phone is removed, and focus is
    // dropped.
    phoneState.update { it.copy(isLimitReachedWithoutValue = true, isFocused = false) }

    phoneRepository.deletePhone(identityId).onFailure { throwable ->
        detailErrorEvents.emit(
            IdentityDetailError(
                IdentityDetailErrorType.RemovePhone,
                RequestError.fromThrowable(throwable)
            )
        )
    }

    // Cleared even if the remote delete failed, matching the email and password handlers.
    autoFillRepository.savePhoneNumber(identityId, "").onFailure { throwable ->
        requestErrorEvents.offer(RequestError.fromThrowable(throwable))
    }

    // Always reset, since failures are only reported and never stop the sequence.
    phoneState.update { it.copy(isLimitReachedWithoutValue = false) }
}
