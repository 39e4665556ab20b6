/*
 * Handles a company pick on the contact name input screen. The result key and identity id come
 * from saved navigation arguments. The identity loads once in the background when the view model
 * is created. Each selection waits for that load, names an unnamed identity after the pick, sends
 * the pick back under the key and returns.
 */
package app.android.cloaked.features.activity.init

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@HiltViewModel
class ContactNameInputViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Creation throws if the arguments carry no result key.
     */
    val contactNameResultKey = checkNotNull(savedStateHandle.get<ContactNameResultKey>("contact_name_result_key"))

    /**
     * Reading the id as Number accepts an Int or a Long argument.
     */
    private val identityId = checkNotNull(savedStateHandle.get<Number>("identity_id")).toLong()
    private val identity: Deferred<Cloak?> = viewModelScope.async { identityRepository.getCloak(identityId) }

    fun onSearchResultItemSelected(item: CompanySearchListItem) {
        viewModelScope.launch {
            val identity = identity.await()
            // An identity without a name takes the selected item's name and company
            if (identity != null && identity.name.isEmpty()) {
                identityRepository.updateCloakInfo(identity.id, item.name, item.company)
            }
            navigator.sendResult(NavigationResult(contactNameResultKey.key, result = item))
            navigator.goBackInMain(null)
        }
    }
}
