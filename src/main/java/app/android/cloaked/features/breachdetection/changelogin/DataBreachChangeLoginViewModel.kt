/*
 * Supplies the change-login sheet with state for one identity, whose id is read from the saved
 * navigation arguments. The repository's cloak flow, with null values dropped, feeds two
 * StateFlows: the website URL and the thumbnail. Each of these is collected only while it has
 * subscribers. A click opens the current website value externally and then records an analytics
 * event.
 */
package app.android.cloaked.features.breachdetection.changelogin

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.DataBreachesEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.identityIdArgument
import app.android.cloaked.repository.identity.IdentitiesRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DataBreachChangeLoginViewModel @Inject constructor(
    val navigator: Navigator,
    val analyticsManager: AnalyticsManager,
    identityRepository: IdentitiesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Construction throws if the argument is absent.
     */
    private val identityId: Long = checkNotNull(savedStateHandle[identityIdArgument.name])
    val identity: Flow<Cloak> = identityRepository.observeCloak(identityId).filterNotNull()
    /**
     * A missing URL maps to an empty string, which is also the initial value.
     */
    val identityWebsite = identity.map { it.websiteUrl.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")
    val thumbnail = identity.map { it.toThumbnailUiModel() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), IdentityThumbnailUiModel.placeholder)

    fun onChangeLoginClicked() {
        // This uses the latest collected value; before the first emission, that value is the empty
        // string.
        navigator.navigateExternal(ExternalDestination.OpenLink(identityWebsite.value))
        analyticsManager.track(DataBreachesEvent.ChangeLoginClicked.instance)
    }
}
