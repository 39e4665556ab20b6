/*
 * After a 200 ms pause, pairs each value of the creation flag with the cloaked-data flag and
 * passes every pair to updateCloakCreationFlag.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal suspend fun CloakIdentifiersDetailViewModel.observeCloakCreationFlag() {
    delay(200L)
    // Collection runs in viewModelScope, so this function returns right after the delay. Once the
    // flag becomes true, later pairs carry loading true and change nothing.
    cloakCreationFlag.combine(
        flow = hasAnyCloakedData,
    ) { loading: Boolean, enabled: Boolean ->
        updateCloakCreationFlag(
            loading = loading,
            enabled = enabled,
        )
    }.launchIn(scope = viewModelScope)
}
