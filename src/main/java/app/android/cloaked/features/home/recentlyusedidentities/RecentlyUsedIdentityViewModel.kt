/*
 * Turns the repository's identity stream into list rows and exposes whether any rows exist. Each
 * emission of observeCount() is mapped to SimpleIdentityListItem values in a StateFlow, and
 * hasIdentities is derived from that StateFlow rather than from the repository.
 */
package app.android.cloaked.features.home.recentlyusedidentities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.formatDateTime
import app.android.cloaked.features.identity.components.SimpleIdentityListItem
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecentlyUsedIdentityViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    val navigator: Navigator,
    resourceProvider: DefaultResourceProvider,
    val analyticsManager: AnalyticsManager,
) : ViewModel() {

    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * Eager sharing collects the repository for the whole viewModelScope lifetime, even before any
     * UI subscribes; until the first emission the value is an empty list.
     */
    val identities = identityRepository.observeCount().map { list ->
        list.map {
            // The last_used_date string resource is passed to formatDateTime as the pattern
            // applied to updatedAt.
            SimpleIdentityListItem(
                identityId = it.id,
                thumbnail = it.toThumbnailUiModel(),
                title = it.displayName,
                subtitle = it.updatedAt.formatDateTime(
                    resourceProvider.getFormattedString(
                        R.string.last_used_date
                    )
                ),
                website = it.websiteUrl,
                createdAt = it.createdAt,
                sample = it.isProtected
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Starts at false to match the empty initial list, and becomes true once a non-empty list
     * arrives.
     */
    val hasIdentities = identities.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
}
