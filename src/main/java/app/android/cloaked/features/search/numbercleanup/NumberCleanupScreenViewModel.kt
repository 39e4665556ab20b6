/*
 * Backs a screen that lists expired phone numbers and lets the user delete them, one at a time or
 * all together. The first page is read from SavedStateHandle. Each entry is turned into a
 * NumberCleanupItem by looking up its cloak and computing a remaining-time label. The screen reads
 * the list from uiState. Further pages are added when the list end is reached, and successful
 * deletions remove rows locally. One-shot errors, bottom sheets and snackbar texts go out through
 * three separate UiEventsFlow streams, while a coroutine loop refreshes the time labels every 30
 * seconds.
 */
package app.android.cloaked.features.search.numbercleanup

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.ExpiredCloakedPhoneNumber
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.remainingTimeUntil
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.cloaked.CloakedPhoneRepository
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NumberCleanupScreenViewModel @Inject constructor(
    cloakedPhoneRepository: DefaultCloakedPhoneRepository,
    private val identitiesRepository: IdentitiesRepository,
    resourceProvider: DefaultResourceProvider,
    private val navigator: Navigator,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), NumberCleanupActions, NumberCleanupStates {
    /**
     * Stored under the interface type, so the rest of the class only uses members that
     * CloakedPhoneRepository declares, even though the injected object is the concrete default
     * implementation.
     */
    private val cloakedPhoneRepository: CloakedPhoneRepository = cloakedPhoneRepository

    private val resourceProvider: ResourceProvider = resourceProvider

    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()

    val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet> = UiEventsFlow()

    val messageEvents = UiEventsFlow<String>()

    /**
     * The first page must be present under this key; if it is missing, an IllegalStateException is
     * thrown and the ViewModel is never built.
     */
    private val expiredNumbersList: ExpiredCloakedPhoneNumberList =
        savedStateHandle.get<ExpiredCloakedPhoneNumberList>("expired_numbers_list")
            ?: error("Required value was null.")

    /**
     * Holds NumberReuseUiState.EMPTY until the first init coroutine has resolved cloaks for the
     * initial page.
     */
    private val mutableUiState = MutableStateFlow(NumberReuseUiState.EMPTY)
    override val uiState = mutableUiState.asStateFlow()

    /**
     * Two independent coroutines are started: one fills the list, the other runs the label-refresh
     * loop. If the loop's first tick comes before the list is filled, it simply maps an empty
     * result.
     */
    init {
        viewModelScope.launch {
            mutableUiState.update {
                NumberReuseUiState(
                    result = mapToNumberCleanupItem(expiredNumbersList.data),
                    showIsLoadingNextPage = false,
                    hasMoreData = expiredNumbersList.hasMoreData,
                )
            }
        }

        viewModelScope.launch {
            updateRemainingTimeForNumbers()
        }
    }

    private suspend fun mapToNumberCleanupItem(
        expiredNumbers: List<ExpiredCloakedPhoneNumber>,
    ): List<NumberCleanupItem> {
        // getCloak is suspended on once per entry, one after another. When no cloak is found, the
        // item gets cloakId 0, the placeholder thumbnail and an empty name.
        return expiredNumbers.map { item ->
            val cloak = identitiesRepository.getCloak(item.identityId)
            val timeUntilInfo = buildRemainingTimeWarning(item.expiry)

            NumberCleanupItem(
                phoneId = item.id,
                cloakId = cloak?.id ?: 0L,
                identityLogo = cloak?.toThumbnailUiModel() ?: IdentityThumbnailUiModel.placeholder,
                identityName = cloak?.displayName ?: "",
                phoneNumber = item.number,
                showWarning = timeUntilInfo.critical,
                expiry = item.expiry,
                expirationTimeRemaining = timeUntilInfo.remainingTime,
            )
        }
    }

    // Rounds up once more than half of the next unit has passed; less than 12 hours left is critical.
    private fun buildRemainingTimeWarning(expiry: ZonedDateTime): RemainingTimeWithWarning {
        // Only days, hours and minutes are read from the result, so seconds never affect the
        // label.
        val timeUntil = remainingTimeUntil(expiry.toSystemLocalDateTime())

        val hours = timeUntil.hours
        val days = timeUntil.days
        val minutes = timeUntil.minutes

        // Branches are tried in order, so lower branches only see days of 0 or less. Examples: 3
        // days 14 hours gives "4 days"; 1 day 5 hours gives "1 day"; 0 days 13 hours gives "1 day"
        // and is not critical; 5 hours 40 minutes gives "6 hours" and is critical; 0 hours 45
        // minutes gives "an hour"; all zero gives "expired".
        val result = when {
            days > 1 -> RemainingTimeWithWarning(
                remainingTime = if (hours >= 12) "${days + 1} days" else "${days} days",
                critical = false,
            )
            days == 1 -> RemainingTimeWithWarning(
                remainingTime = if (hours >= 12) "${days + 1} days" else "${days} day",
                critical = false,
            )
            hours > 1 -> RemainingTimeWithWarning(
                remainingTime = if (hours >= 12) "1 day" else if (minutes > 30) "${hours + 1} hours" else "${hours} hours",
                critical = hours < 12,
            )
            hours == 1 -> RemainingTimeWithWarning(
                remainingTime = if (minutes > 30) "${hours + 1} hours" else "an hour",
                critical = true,
            )
            minutes > 0 -> RemainingTimeWithWarning(
                remainingTime = if (minutes > 30) "an hour" else "${minutes} minutes",
                critical = true,
            )
            else -> RemainingTimeWithWarning(
                remainingTime = "expired",
                critical = true,
            )
        }
        return result
    }

    override fun showRemoveAllBottomSheet() {
        bottomSheetEvents.offerSucceeded(RemoveAllExpiredNumbersBottomSheet)
    }

    /**
     * The request is ignored while a page is already loading, or once the last response reported
     * no more data.
     */
    override fun onBottomOfListReached() {
        if (!uiState.value.showIsLoadingNextPage && uiState.value.hasMoreData) {
            fetchNextNumberList()
        }
    }

    fun fetchNextNumberList() {
        // The flag is set synchronously, before the coroutine starts, so a second onBottomOfListReached arriving
        // at once sees it and does not start a parallel page load.
        mutableUiState.update {
            it.copy(showIsLoadingNextPage = true)
        }
        viewModelScope.launch {
            // The cursor is the latest expiry among the loaded rows. If the list is empty,
            // maxOfOrNull yields null, and null is passed to the repository.
            val lastTimestamp =
                uiState.value.result.maxOfOrNull { it.expiry }

            cloakedPhoneRepository.getExpiredPhoneNumbers(lastTimestamp)
                .onSuccess { expiredCloakedPhoneNumberList ->
                    val items = mapToNumberCleanupItem(expiredCloakedPhoneNumberList.data)
                    mutableUiState.update {
                        val hasMoreData = expiredCloakedPhoneNumberList.hasMoreData
                        // Fetched items are placed before the existing ones. distinctBy keeps the
                        // first occurrence of each phoneId, so a repeated number keeps its freshly
                        // fetched row.
                        val updatedList = (items + uiState.value.result).distinctBy { item ->
                            item.phoneId
                        }

                        // The arguments are, in order, the merged list, the loading flag turned
                        // off, and the hasMoreData flag from the response.
                        NumberReuseUiState(updatedList, false, hasMoreData)
                    }
                }.onFailure { error ->
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(error))
                    // On failure the list and hasMoreData are kept and only the loading flag is
                    // cleared, so onBottomOfListReached can try the same cursor again.
                    mutableUiState.update {
                        it.copy(showIsLoadingNextPage = false)
                    }
                }
        }
    }

    private suspend fun updateRemainingTimeForNumbers() {
        // Each call waits 30 seconds, recomputes every label from the stored expiry, then calls
        // itself. The loop ends only when viewModelScope is cancelled, which interrupts the delay.
        delay(30000) // Update every 30 seconds

        mutableUiState.update { state ->
            state.copy(
                result = state.result.map { item ->
                    val updated = buildRemainingTimeWarning(item.expiry)

                    // Every field is copied unchanged except the warning flag and the
                    // remaining-time text, because expiry alone drives both.
                    NumberCleanupItem(
                        phoneId = item.phoneId,
                        cloakId = item.cloakId,
                        identityLogo = item.identityLogo,
                        identityName = item.identityName,
                        phoneNumber = item.phoneNumber,
                        showWarning = updated.critical,
                        expiry = item.expiry,
                        expirationTimeRemaining = updated.remainingTime,
                    )
                },
            )
        }

        updateRemainingTimeForNumbers()
    }

    fun onBackClicked() {
        navigator.navigateBack()
    }

    override fun onItemRemoved(identityId: Long) {
        // Only navigates to the identity detail screen for the given id, outside the bottom
        // navigation. The list is not changed here.
        navigator.navigate(IdentityDestination.Detail(identityId, inBottomNavigation = false))
    }

    override fun onNumberDeleteRequested(
        phoneId: Long,
        number: String,
    ) {
        // The repository call here is keepExpiredCloakedPhoneNumber. On success the row with this
        // phoneId is removed and a formatted confirmation is emitted; on failure the list is left
        // as it is and a generic error message is emitted.
        viewModelScope.launch {
            cloakedPhoneRepository.keepExpiredCloakedPhoneNumber(phoneId)
                .onSuccess {
                    mutableUiState.update {
                        it.copy(result = it.result.filterNot { itemPhoneId -> itemPhoneId.phoneId == phoneId })
                    }
                    messageEvents.offerSucceeded(resourceProvider.getFormattedString(R.string.number_cleanup_number_deleted_feedback, number.formatPhoneNumber()))
                }
                .onFailure {
                    messageEvents.offerSucceeded(resourceProvider.getFormattedString(R.string.error_generic_message))
                }
        }
    }

    override fun onDeleteConfirmed(cloakId: Long, number: String, phoneId: Long) {
        // No repository call is made here. Only a confirmation sheet event carrying the three
        // identifiers is emitted.
        bottomSheetEvents.offerSucceeded(
            ExpiredNumberDeleteConfirmationBottomSheet(cloakId = cloakId, number = number, phoneId = phoneId),
        )
    }

    fun onRemoveAllClicked(
        cloakIds: List<Long>,
        phoneIds: List<Long>,
        context: Context,
    ) {
        viewModelScope.launch {
            // cloakIds and phoneIds are sent together in a single call. Rows are removed only on
            // success, and then every row whose phoneId is in phoneIds is dropped. The texts here
            // come from the passed Context, not from resourceProvider.
            cloakedPhoneRepository.deleteExpiredCloakedPhoneNumber(cloakIds, phoneIds)
                .onSuccess {
                    mutableUiState.update { state ->
                        state.copy(result = state.result.filterNot { item -> item.phoneId in phoneIds })
                    }
                    messageEvents.offerSucceeded(context.getString(R.string.number_cleanup_confirm_bulk_delete_feedback))
                }
                .onFailure {
                    messageEvents.offerSucceeded(context.getString(R.string.number_reuse_failed_deleting_phone_numbers_in_bulk_message))
                }
        }
    }

    fun onRemoveNumberClicked(
        cloakId: Long,
        phoneId: Long,
        number: String,
    ) {
        viewModelScope.launch {
            // This reuses the bulk delete call with one-element lists, so on success only the row
            // with this phoneId is removed.
            cloakedPhoneRepository.deleteExpiredCloakedPhoneNumber(listOf(cloakId), listOf(phoneId))
                .onSuccess {
                    mutableUiState.update { state ->
                        state.copy(result = state.result.filterNot { item -> item.phoneId == phoneId })
                    }
                    messageEvents.offerSucceeded(resourceProvider.getFormattedString(R.string.number_cleanup_delete_number_success_feedback, number.formatPhoneNumber()))
                }
                .onFailure {
                    messageEvents.offerSucceeded(resourceProvider.getFormattedString(R.string.number_reuse_failed_deleting_phone_numbers_in_bulk_message))
                }
        }
    }
}
