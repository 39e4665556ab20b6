package app.android.cloaked.features.identity.detail.identifiers

import kotlinx.coroutines.flow.update

/**
 * Sets the creation flag to true once both combined values are false,
 * and returns whether that was the case.
 */
internal fun CloakIdentifiersDetailViewModel.updateCloakCreationFlag(
    loading: Boolean,
    enabled: Boolean,
): Boolean {
    // The flag only ever moves to true here; when either input is true it keeps its current value.
    if (!loading && !enabled) {
        cloakCreationFlag.update { true }
    }
    return !loading && !enabled
}
