/*
 * Drives the account deletion confirmation screen. It reads a required "delete_immediately" flag
 * from saved state and builds a checklist of three or five unticked entries from it. Deletion runs
 * only once `allChecked` holds. `onDeleteClicked` calls the repository and sends any failure to
 * `errorEvents`. On success it either logs out and opens authentication or shows the deletion info
 * with the pending date, while `inProgress` blocks overlapping requests.
 */
package app.android.cloaked.features.settings.account.delete

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.account.AccountRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ConfirmDeleteAccountViewModel @Inject constructor(
	private val navigator: Navigator,
	savedStateHandle: SavedStateHandle,
	private val accountRepository: AccountRepository,
	logOutUseCase: DefaultLogOutUseCase,
	analyticsManager: AnalyticsManager,
) : ViewModel(), ConfirmDeleteAccountActions {

	private val logOutUseCase: LogOutUseCase = logOutUseCase

	val inProgress = MutableStateFlow(false)
	val errorEvents = UiEventsFlow<RequestError>()

	/**
	 * `checkNotNull` throws `IllegalStateException` if the argument is missing, so this screen
	 * must always be opened with it set.
	 */
	private val deleteImmediately = checkNotNull(savedStateHandle.get<Boolean>("delete_immediately"))

	// Checklist entries are string resource ids
	val uiState = MutableStateFlow(
		ConfirmDeleteAccountUiState(
			checklist = if (deleteImmediately) {
				listOf(
					CheckListItemUiState(2131952372, false),
					CheckListItemUiState(2131952373, false),
					CheckListItemUiState(2131952374, false),
				)
			} else {
				listOf(
					CheckListItemUiState(2131952365, false),
					CheckListItemUiState(2131952366, false),
					CheckListItemUiState(2131952367, false),
					CheckListItemUiState(2131952368, false),
					CheckListItemUiState(2131952369, false),
				)
			},
			deleteAccountImmediately = deleteImmediately,
		)
	)

	init {
		// Runs once per ViewModel instance, so recreating the UI without clearing the ViewModel
		// does not track the screen again.
		analyticsManager.track(SettingsEvent.AccountDeletionConfirmationScreen)
	}

	override fun onDeleteClicked() {
		// Clicks before every checklist entry is ticked, or while a request is running, are ignored.
		if (!uiState.value.allChecked || inProgress.value) {
			return
		}
		// Set before launching, so a second click arriving before the coroutine starts is already
		// rejected.
		inProgress.value = true
		viewModelScope.launch {
			accountRepository.deleteAccount(deleteImmediately).onFailure {
				errorEvents.emit(RequestError.toRequestError(it))
				// Resetting here lets the user retry, and `return@launch` skips navigation
				// entirely.
				inProgress.value = false
				return@launch
			}
			when (deleteImmediately) {
				true -> {
					logOutUseCase.logOut(true)
					// Popping up to `main_nav_graph` inclusively removes the main graph from the
					// back stack, so Back cannot reach the deleted account's screens.
					navigator.navigate(
						Destination.Authentication(
							NavOptions.Builder()
								.setPopUpTo("main_nav_graph", true)
								.build()
						)
					)
				}

				false -> {
					val deletionDate = uiState.value.deletionDate
					navigator.navigate(
						Destination.DeleteAccountInfo(
							deletionDate = deletionDate,
						)
					)
				}
			}
			inProgress.value = false
		}
	}

	override fun onCheckChanged(index: Int, isChecked: Boolean) {
		var prevValue: ConfirmDeleteAccountUiState
		var newValue: ConfirmDeleteAccountUiState
		// This retries if another update replaced the state between the read and the write, so no
		// concurrent change is lost. An index outside the list matches no entry and leaves the
		// checklist unchanged.
		do {
			prevValue = uiState.value
			newValue = prevValue.copy(
				checklist = prevValue.checklist.mapIndexed { i, it ->
					if (i == index) it.copy(isChecked = isChecked) else it
				},
			)
		} while (!uiState.compareAndSet(prevValue, newValue))
	}
}
