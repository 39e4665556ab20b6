/*
 * Drives adding a bank funding source through Plaid Link. On creation it fetches a link token,
 * stores it in the saved state and emits a Link configuration for the screen to open Link, while
 * failures go out as RequestError events. When Link returns, onPlaidResultReceived either leaves
 * at once with no funding source or passes the stored token and the Link result to the add use
 * case. Either way it sends a NavigationResult under "create_funding_source_result" and navigates
 * back. Two state flows report the fetch and add progress.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceResult
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import com.plaid.link.configuration.LinkTokenConfiguration
import com.plaid.link.linkTokenConfiguration
import com.plaid.link.result.LinkResult
import com.plaid.link.result.LinkSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CreatePlaidFundingSourceViewModel @Inject constructor(
    private val fetchPlaidLinkTokenUseCase: FetchPlaidLinkTokenUseCase,
    private val addPlaidFundingSourceUseCase: AddPlaidFundingSourceUseCase,
    resourceProvider: DefaultResourceProvider,
    private val navigator: Navigator,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Narrows the injected provider so the rest of the class depends only on the ResourceProvider
     * interface.
     */
    private val resourceProvider: ResourceProvider = resourceProvider

    val linkTokenEvents = UiEventsFlow<LinkTokenConfiguration>()

    val errorEvents = UiEventsFlow<RequestError>()

    /**
     * Starts true because init fetches the token at once, so the screen shows loading from its
     * first frame.
     */
    val fetchingLinkToken = MutableStateFlow(true)
    val addingFundingSource = MutableStateFlow(false)

    init {
        fetchPlaidLinkToken()
    }

    /**
     * Public so the screen can retry after an error event; each call raises the loading flag and
     * clears it after whichever fold branch runs.
     */
    fun fetchPlaidLinkToken() {
        viewModelScope.launch {
            fetchingLinkToken.value = true
            fetchPlaidLinkTokenUseCase.fetch().fold(
                {
                    // Stored so onPlaidResultReceived can read it after Link returns, including
                    // after the saved state is restored following process recreation.
                    savedStateHandle["plaid_link_token"] = it
                    linkTokenEvents.emit(linkTokenConfiguration { token = it })
                },
                {
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
                }
            )
            fetchingLinkToken.value = false
        }
    }

    /**
     * Sends a result that carries the failure message string and a null funding source, then pops
     * this screen.
     */
    fun finishWithSuccess() {
        navigator.sendResult(
            NavigationResult(
                resultKey = "create_funding_source_result",
                result = CreateFundingSourceResult(
                    resourceProvider.getFormattedString(
                        R.string.create_funding_source_flow_failure
                    ),
                    null
                )
            )
        )
        navigator.goBack(null)
    }

    fun onPlaidResultReceived(linkResult: LinkResult) {
        // Link closed without linking an account (LinkExit): back with no funding source.
        if (linkResult !is LinkSuccess) return finishWithSuccess()
        // The token fetched on start, kept in the saved state.
        val publicToken = checkNotNull(savedStateHandle.get<String>("plaid_link_token"))
        viewModelScope.launch {
            addingFundingSource.value = true

            // One Result picks both fields: on failure getOrNull gives null alongside the failure
            // string, and on success the new funding source alongside the success string.
            val result = addPlaidFundingSourceUseCase.add(publicToken, linkResult)
            navigator.sendResult(
                NavigationResult(
                    resultKey = "create_funding_source_result",
                    result = CreateFundingSourceResult(
                        if (result.isFailure) {
                            resourceProvider.getFormattedString(
                                R.string.create_funding_source_flow_failure
                            )
                        } else {
                            resourceProvider.getFormattedString(
                                R.string.create_funding_source_flow_success
                            )
                        },
                        result.getOrNull()
                    )
                )
            )

            navigator.goBack(null)
            // Reset only after goBack, once the result has already been sent to the previous
            // screen.
            addingFundingSource.value = false
        }
    }
}
