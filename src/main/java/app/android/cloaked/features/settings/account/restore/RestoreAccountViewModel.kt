/*
 * View model behind the restore-account sheet. It logs a screen analytics event when it is
 * created. Each restore tap launches a coroutine that raises isLoading and calls the repository.
 * On success it publishes a navigation result under the key and navigates back; on failure it
 * emits a RequestError for the UI to show. isLoading is cleared after either branch.
 */
package app.android.cloaked.features.settings.account.restore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.account.AccountRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The result value is only Unit, so a result stored under this key means success by its presence
 * alone.
 */
const val RESTORE_ACCOUNT_SUCCESS_RESULT_KEY = "restore_account_success_result"

@HiltViewModel
internal class RestoreAccountViewModel @Inject constructor(
    private val navigator: Navigator,
    private val accountRepository: AccountRepository,
    analyticsManager: AnalyticsManager
) : ViewModel() {

    val isLoading = MutableStateFlow(false)
    val errors = UiEventsFlow<RequestError>()

    /**
     * The event is sent once per view model instance, not once per recomposition of the sheet.
     */
    init {
        analyticsManager.track(event = SettingsEvent.RestoreAccountScreen)
    }

    fun onRestoreClicked() {
        viewModelScope.launch {
            isLoading.value = true
            val result = accountRepository.restoreAccount()
            result.fold(
                onSuccess = {
                    navigator.setResult(
                        result = NavigationResult(
                            resultKey = RESTORE_ACCOUNT_SUCCESS_RESULT_KEY,
                            result = Unit
                        )
                    )
                    navigator.navigateBack(null)
                },
                onFailure = {
                    errors.emit(value = RequestError.toRequestError(error = it))
                }
            )
            // Both fold branches return normally, so this line runs after success and after
            // failure.
            isLoading.value = false
        }
    }
}
