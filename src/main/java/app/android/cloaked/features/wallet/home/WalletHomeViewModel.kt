/*
 * Holds the wallet home screen's state and turns its clicks into actions. Search visibility is
 * stored in the SavedStateHandle under a single key and read back as a StateFlow, so it survives
 * process recreation.
 */
package app.android.cloaked.features.wallet.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

private const val SHOW_SEARCH_UI = "show_search_ui"

@HiltViewModel
class WalletHomeViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val userProfileRepository: UserProfileRepository
) : ViewModel() {
    /**
     * Stays false until a search click writes true, and a cancel resets it.
     */
    val showSearchUi =
        savedStateHandle.getStateFlow(key = SHOW_SEARCH_UI, initialValue = false)

    fun onCreateCardClicked() {
        // Launched in viewModelScope, so the profile lookup and navigation are cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            handleCreateCardClicked()
        }
    }

    fun onSearchClicked() {
        savedStateHandle[SHOW_SEARCH_UI] = true
    }

    fun onSearchCanceled() {
        savedStateHandle[SHOW_SEARCH_UI] = false
    }

    fun onSettingsButtonClicked() {
        viewModelScope.launch {
            handleSettingsButtonClicked()
        }
    }

}
