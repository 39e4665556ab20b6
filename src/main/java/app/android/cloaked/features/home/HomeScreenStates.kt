/*
 * Exposes loading state as a flow callers may write to, and account state as read-only.
 */
package app.android.cloaked.features.home

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface HomeScreenStates {
    fun loadingState(): MutableStateFlow<HomeScreenLoadingState>

    fun userAccountState(): StateFlow<HomeScreenUserAccountState>
}
