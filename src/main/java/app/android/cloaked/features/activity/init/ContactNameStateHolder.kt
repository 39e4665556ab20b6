package app.android.cloaked.features.activity.init

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.observeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ContactNameStateHolder(
    private val navigator: Navigator,
    viewModelScope: CoroutineScope,
    private val contactNameResultKey: ContactNameResultKey
) {
    /**
     * Structural equality skips recomposition when a result with equal fields arrives again.
     */
    private val state = mutableStateOf(ContactNameState(name = "", logoUrl = null, companyName = null), structuralEqualityPolicy())
    var identity: Cloak? = null

    init {
        // Show the company picked for this result key
        viewModelScope.launch {
            // Collects for as long as the given scope lives; each result replaces the whole state.
            navigator.observeResult<CompanySearchListItem>(contactNameResultKey.key).collect {
                state.value = ContactNameState(name = it.name, logoUrl = it.company?.iconUrl, companyName = it.company?.name)
            }
        }
    }
    /**
     * Reads the Compose state, so composables using this value recompose on each new result.
     */
    val value: ContactNameState
        get() = state.value

    /**
     * Runs onClick first, then opens the name input for the chosen identity, which sends its pick
     * back under this holder's result key; without an identity there is nothing to name.
     */
    fun goToContactNameInput(onClick: () -> Unit) {
        onClick()
        val identity = identity ?: return
        navigator.navigate(Destination.ContactNameInput(identity.id, state.value.name, contactNameResultKey))
    }
}
