/*
 * Serves the card identity picker: it offers only identities that have no cloaked card, and once
 * one is chosen it passes the selection back as a navigation result and leaves the sheet.
 */
package app.android.cloaked.features.wallet.create

import androidx.lifecycle.ViewModel
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.select.SelectIdentityRequester
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Any reader of this result must look it up under this same key.
 */
const val SELECT_IDENTITY_FOR_CARD_RESULT_KEY = "select_identity_for_card_result"

@HiltViewModel
class SelectIdentityForCardViewModel @Inject constructor(
    private val navigator: Navigator
) : ViewModel(), SelectIdentityRequester {
    val errors = UiEventsFlow<RequestError>()

    /**
     * Keeps only the identities that have no cloaked card yet.
     */
    override fun mapToItems(identities: List<Cloak>) = identities
        .filterTo(ArrayList()) { it.cloakedCard == null }

    /**
     * Stores the result before calling navigateBack, so the selection is already set when the
     * sheet closes.
     */
    override suspend fun submitIdentitySelection(data: SelectOrCreateIdentityData) {
        val result = NavigationResult(SELECT_IDENTITY_FOR_CARD_RESULT_KEY, data)
        navigator.setResult(result)
        navigator.navigateBack(null)
    }
}
