/*
 * Drives the screen that creates a funding source through a web page. On construction it reads the
 * funding source type from saved state and fetches the page URL, publishing Loading, Ready or
 * Error through uiState. When the page reports success, it refreshes the funding sources, looks up
 * the new id, sends the previous screen a result with a message and the found source, then
 * navigates up. Page errors only switch the state to Error.
 */
package app.android.cloaked.features.wallet.fundingsource.create.stripe

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.R
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.fundingsource.GetAllFundingSourcesUseCase
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CreateStripeFundingSourceViewModel @Inject constructor(
    private val fetchStripeFundingSourceUrlUseCase: FetchStripeFundingSourceUrlUseCase,
    resourceProvider: DefaultResourceProvider,
    private val navigator: Navigator,
    private val getAllFundingSourcesUseCase: GetAllFundingSourcesUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * Fails at construction with IllegalStateException when the navigation argument is absent, so
     * the screen cannot open without a type.
     */
    private val fundingSourceType = checkNotNull(
        savedStateHandle.get<FundingSourceType>(WalletDestination.CreateFundingSource.FUNDING_SOURCE_TYPE_ARGUMENT.name)
    )

    private val _uiState = MutableStateFlow<CreateStripeFundingSourceUiState>(CreateStripeFundingSourceUiState.Loading)
    val uiState: StateFlow<CreateStripeFundingSourceUiState>
        get() = _uiState

    init {
        fetchUrl()
    }

    fun fetchUrl() {
        viewModelScope.launch {
            // Reset first so a retry from the Error state shows Loading again while the request
            // runs.
            _uiState.value = CreateStripeFundingSourceUiState.Loading
            fetchStripeFundingSourceUrlUseCase.fetch(
                fundingSourceType = fundingSourceType
            ).onSuccess { url ->
                _uiState.value = CreateStripeFundingSourceUiState.Ready(url)
            }.onFailure {
                _uiState.value = CreateStripeFundingSourceUiState.Error
            }
        }
    }

    fun onCreateFundingSourceSuccess(fundingSourceId: String) {
        viewModelScope.launch {
            // A failed refresh becomes null here, so the lookup below finds nothing and the error
            // text is sent.
            val fundingSources = getAllFundingSourcesUseCase.refreshFundingSources().getOrNull()
            val fundingSource = fundingSources?.find { it.id == FundingSourceId(fundingSourceId) }
            // Example: the refresh succeeds but no entry has the reported id, so the result holds
            // the error string and a null source.
            val text = if (fundingSource == null) {
                resourceProvider.getFormattedString(R.string.error)
            } else {
                resourceProvider.getFormattedString(R.string.funding_source_success_message)
            }
            // The result goes out under CREATE_FUNDING_SOURCE_RESULT_KEY before the screen
            // navigates up.
            navigator.sendResult(NavigationResult(CREATE_FUNDING_SOURCE_RESULT_KEY, CreateFundingSourceResult(text, fundingSource)))
            navigator.navigateUp(null)
        }
    }

    /**
     * The page reported a failure: the screen shows the error with a retry.
     */
    fun onCreateFundingSourceError(message: String?) {
        _uiState.value = CreateStripeFundingSourceUiState.Error
    }

    companion object {
        const val CREATE_FUNDING_SOURCE_RESULT_KEY = "create_funding_source_result"
    }
}
