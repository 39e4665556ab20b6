/*
 * Builds the funding source list screen state and turns user actions into navigation. Loaded
 * funding sources and user profile updates are combined into one StateFlow. The sources become UI
 * models, and the profile decides which types may be added. The screen reads uiState and calls the
 * action methods, each of which only hands a destination to the Navigator.
 */
package app.android.cloaked.features.wallet.fundingsource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class FundingSourceListViewModel @Inject constructor(
    private val navigator: Navigator,
    userProfileRepository: UserProfileRepository,
    getAllFundingSourcesUseCase: GetAllFundingSourcesUseCase
) : ViewModel(), FundingSourceListActions {

    /**
     * Created once when the ViewModel is built. Kotlin runs property initializers in declaration
     * order, and uiState reads loader.data, so this must stay above uiState or loader would still
     * be null there.
     */
    private val loader = getAllFundingSourcesUseCase.loadFundingSources(viewModelScope)
    // ViewModel-specific UI state
    val uiState: StateFlow<FundingSourceListUiState> =
        combine(loader.data, userProfileRepository.userProfileUpdates()) { resource, userProfile ->
            val models = resource.data
                ?.map { it.toUiModel() }
                .orEmpty()
            // With the flag off, the add options shrink to Credit alone; with it on, they come
            // from availableTypes().
            val types = if (userProfile.allowAllFundingSourceTypes) {
                FundingSourceType.availableTypes()
            } else {
                listOf(FundingSourceType.Credit)
            }
            // combine emits only after both sources have emitted once, so collectors see the empty
            // initial state until then. Null resource data also yields an empty items list.
            FundingSourceListUiState(
                items = models,
                availableFundingSourceTypes = types
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = FundingSourceListUiState(
                items = emptyList(),
                availableFundingSourceTypes = emptyList()
            )
        )

    /**  ------------------------------------------------------------
     *   FundingSourceListActions implementation
     *   -------------------------------------------------------------
     */
    /**
     * Navigates back.
     */
    override fun onBack() {
        navigator.navigateBack(null)
    }

    /**
     * Navigates to funding source detail screen for the selected funding source.
     *
     * @param id The funding source ID
     */
    override fun onFundingSourceClick(
        id: FundingSourceId
    ) {
        // Navigate directly to the detail screen with the funding source ID
        navigator.navigate(WalletDestination.FundingSourceDetail(fundingSourceId = id, identityId = null))
    }

    /**
     * Navigates to the Create funding source screen.
     *
     * @param type The funding source type to create
     */
    override fun onAddFundingSourceClick(type: FundingSourceType) {
        // The chosen type is carried in the destination itself.
        navigator.navigate(WalletDestination.CreateFundingSource(type = type))
    }
}
