/*
 * Exposes one read-only StateFlow of NumberReuseUiState for observers to collect.
 */
package app.android.cloaked.features.search.numbercleanup

import kotlinx.coroutines.flow.StateFlow

interface NumberCleanupStates {
    val uiState: StateFlow<NumberReuseUiState>
}
