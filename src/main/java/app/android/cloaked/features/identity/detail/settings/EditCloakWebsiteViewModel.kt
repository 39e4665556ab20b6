/*
 * Gives the edit-website sheet its navigator and tells it whether a search term was passed in.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import app.android.cloaked.navigation.Navigator

@HiltViewModel
internal class EditCloakWebsiteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
) : ViewModel() {
    /**
     * Read once at construction. A missing argument throws IllegalStateException, and an empty
     * string gives false.
     */
    val hasSearchTerm = checkNotNull(savedStateHandle.get<String>("current_search_term")).isNotEmpty()
}
