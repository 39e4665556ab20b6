/*
 * Drives the sharing detail screen for one identity, whose id comes from the saved
 * "permission_info" argument. It keeps two copies of the share. defaultSharedData is the last
 * published baseline, while the sharedData inside the UI state collects unpublished edits from the
 * permission screen result, the expiry sheet and password regeneration. publishChanges compares
 * the two to pick a patch type and sends it. It then resets the UI to the baseline and sets
 * shouldSyncFromCloak, so the next cloak emission with a share replaces both with server data.
 * While isProcessing (exposed as isRefreshing) is true, the refresh, back, link, password and
 * publish actions return early.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.RequestError.Companion.toRequestError
import app.android.cloaked.datasource.network.models.IdentitySharingPatchType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.encryption.v2.share.DefaultShareEncryption
import app.android.cloaked.encryption.v2.share.ShareEncryption
import app.android.cloaked.features.design.components.CountDownTimerStateUi
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.sharing.common.IdentitySharingEditPermissionResultEvent
import app.android.cloaked.features.identity.detail.sharing.common.SharePermissionResult
import app.android.cloaked.features.identity.detail.sharing.common.collectShareIdentifierTypes
import app.android.cloaked.features.identity.detail.sharing.common.resolvePatchType
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.IdentityShareDeleteSheet
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.IdentityShareDetailSheets
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.IdentityShareDiscardChangesSheet
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.IdentitySharingExpiryChangeSheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.resultFlow
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.share.DefaultIdentityShareRepository
import app.android.cloaked.repository.identity.share.IdentityShareRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZonedDateTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@HiltViewModel
class IdentitySharingDetailViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    shareRepository: DefaultIdentityShareRepository,
    shareEncryption: DefaultShareEncryption,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle
) : ViewModel(), IdentitySharingDetailStates, IdentitySharingDetailActions {

    /**
     * The share repository and encryption are injected as concrete classes but stored under their
     * interface types, so the rest of the class only uses interface members.
     */
    private val shareRepository: IdentityShareRepository = shareRepository
    private val shareEncryption: ShareEncryption = shareEncryption

    /**
     * Created from the first cloak emission and replaced afterwards only when shouldSyncFromCloak
     * is set.
     */
    private lateinit var cloakState: MutableStateFlow<Cloak>
    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so the view model
     * cannot be created without the share's permission result.
     */
    private val permissionInfo = checkNotNull(savedStateHandle.get<SharePermissionResult>("permission_info"))
    // When set, the next cloak emission overwrites the stored cloak and default shared data.
    private val shouldSyncFromCloak = MutableStateFlow(value = false)
    /**
     * Backing flow of isRefreshing. It is set true only in publishChanges and deleteLink, and each
     * of them clears it on both outcomes.
     */
    private val isProcessing = MutableStateFlow(value = false)
    /**
     * Last published share: the baseline that publishChanges diffs against and syncUiWithDefaults
     * restores. It is set by whichever comes first, a cloak emission carrying a share or a
     * successful fetchSharedData. Both of those methods require it to be set already.
     */
    private lateinit var defaultSharedData: MutableStateFlow<IdentitySharedData>

    /**
     * Events for the screen: sheets to show, request errors, and string resource ids of messages.
     */
    val sheetEvents = UiEventsFlow<IdentityShareDetailSheets>()
    val errorEvents = UiEventsFlow<RequestError>()
    val messageEvents = UiEventsFlow<Int>()

    /**
     * Starts as EMPTY, so the screen shows the sample name and a blank share until the first cloak
     * emission replaces them.
     */
    private val screenUiState = MutableStateFlow(value = IdentityShareDetailUiState.EMPTY)
    private val expiryUiState = MutableStateFlow(value = IdentitySharingExpiryUi.EMPTY)
    /**
     * Only its countDownTo target is changed in this class, through updateCountDown.
     */
    private val countDownState = MutableStateFlow(value = CountDownTimerStateUi.now)

    /**
     * Starts three collectors in viewModelScope: cloak updates, an initial share fetch and the
     * permission screen's result. It also records the screen analytics event once per view model
     * instance.
     */
    init {
        identityRepository
            .observeCloak(permissionInfo.identityId)
            .onEach { fetchedCloakModel ->
                val cloakModelState = shouldSyncFromCloak.value

                // The first emission always creates cloakState; later ones overwrite it only after
                // a successful publish has set the sync flag.
                if (!::cloakState.isInitialized)
                    cloakState = MutableStateFlow(value = fetchedCloakModel)
                else if (cloakModelState)
                    cloakState.value = fetchedCloakModel

                // Name, thumbnail and identifier types follow every emission, even while edits to
                // the share are pending.
                screenUiState.update { state ->
                    state.copy(
                        cloakName = fetchedCloakModel.name,
                        thumbnailUiModel = fetchedCloakModel.toThumbnailUiModel(),
                        availableIdentifiersTypes = fetchedCloakModel.collectShareIdentifierTypes()
                    )
                }

                // An emission without a share changes nothing below and leaves the sync flag set
                // for the next one that has a share.
                fetchedCloakModel.share?.also { cloakSharedData ->
                    val defaultState = shouldSyncFromCloak.value
                    // The first share seen becomes the baseline unless fetchSharedData set it
                    // earlier. When the flag is set, the share replaces the baseline in either
                    // case.
                    if (!::defaultSharedData.isInitialized)
                        defaultSharedData = MutableStateFlow(value = cloakSharedData)
                    if (defaultState)
                        defaultSharedData.value = cloakSharedData

                    // Cleared here so only the first share emission after a publish resyncs the
                    // baseline.
                    shouldSyncFromCloak.value = false

                    // While showPublishChangesAction is true, the UI holds unpublished edits that
                    // server data must not overwrite. After syncUiWithDefaults clears the flag,
                    // this branch copies the fresh share into the UI.
                    val isSharingUpdating = screenUiState.value.showPublishChangesAction
                    if (isSharingUpdating.not()) {
                        screenUiState.update { state -> state.copy(sharedData = cloakSharedData) }

                        expiryUiState.update { state ->
                            state.copy(isOneTimeView = cloakSharedData.isOneTimeView)
                        }

                        // The countdown follows the server expiry, converted to system local time.
                        updateCountDown(
                            updatedValue = cloakSharedData.expiresAt.toSystemLocalDateTime()
                        )
                    }
                }

            }.launchIn(scope = viewModelScope)

        // Fetches the share once at start. The result only seeds the baseline if no cloak emission
        // set it first, and a failed fetch is ignored.
        viewModelScope.launch {
            val fetchedSharedDataResult =
                shareRepository.fetchSharedData(permissionInfo.identityId)
            if (fetchedSharedDataResult.isSuccess) {
                val cloakSharedData = fetchedSharedDataResult.getOrThrow()
                val hasReceivedResponse = ::defaultSharedData.isInitialized
                if (hasReceivedResponse.not())
                    defaultSharedData = MutableStateFlow(value = cloakSharedData)
            }
        }

        // The permission screen hands the edited selection of this share back under this key; it
        // stays a pending change until published.
        navigator.resultFlow<IdentitySharingEditPermissionResultEvent>("identity_sharing_edit_permission_result_event_key")
            .onEach { event -> screenUiState.update { it.copy(sharedData = event.sharedData, showPublishChangesAction = true) } }
            .launchIn(viewModelScope)

        analyticsManager.track(event = IdentityEvent.ShareIdentitySummaryScreen)
    }

    /**
     * Exposes expiryUiState itself; the interface types it as mutable.
     */
    override val expirationState: MutableStateFlow<IdentitySharingExpiryUi>
        get() = expiryUiState

    override val uiState: StateFlow<IdentityShareDetailUiState>
        get() = screenUiState

    val countDown: StateFlow<CountDownTimerStateUi>
        get() = countDownState

    /**
     * Reopens the permission screen with the current, possibly unpublished, share data and
     * isAlreadyGenerated set. The edited selection returns through the result flow in init and
     * becomes a pending change.
     */
    override fun onRefreshClicked() {
        if (isRefreshing.value) return

        val selectedSharedData = screenUiState.value.sharedData
        val mappedResult = SharePermissionResult(
            identityId = permissionInfo.identityId,
            isAlreadyGenerated = true,
            currentSharedData = selectedSharedData
        )

        val refreshDestination =
            Destination.IdentitySharingPermission(permissionResult = mappedResult, isComingFromSharingDetails = true)
        navigator.navigate(destination = refreshDestination)
    }

    /**
     * With pending edits, this shows the discard sheet instead of leaving. Otherwise, a share that
     * already existed when the screen opened pops one screen, while a new share pops up to the
     * permission destination, whose route here is that class's KClass.toString().
     */
    override fun onBackClicked() {
        if (isRefreshing.value) return

        val isSharePreviewed = screenUiState.value.showPublishChangesAction
        if (isSharePreviewed) sheetEvents.offerSucceeded(IdentityShareDiscardChangesSheet())
        else {
            if (permissionInfo.isAlreadyGenerated)
                navigator.navigateBack(null)
            else
                navigator.navigateBack(
                    event = GoBackEvent(
                        popUpToRoute = Destination.IdentitySharingPermission::class.toString()
                    )
                )
        }
    }

    /**
     * Opens the terms of service page externally and sends no request; publishing itself goes
     * through publishChanges.
     */
    override fun onPublishClicked() {
        val termsOfServices = ExternalDestination.OpenLink("https://www.vendor.example/terms-of-service")
        navigator.openExternal(event = termsOfServices)
    }

    /**
     * Only shows the delete sheet; the stop request itself is made by deleteLink.
     */
    override fun onDismissClicked() {
        sheetEvents.offerSucceeded(IdentityShareDeleteSheet())
    }

    override fun onExpiryClicked() {
        val sharedData = screenUiState.value.sharedData
        // Preselects the option that matches the remaining lifetime of the link.
        val selectedDuration = if (sharedData == null) {
            IdentitySharingExpiryDuration.MONTH
        } else {
            val remaining = Duration.between(
                ZonedDateTime.now().toSystemLocalDateTime(),
                sharedData.expiresAt.toSystemLocalDateTime()
            )
            // toDays truncates, and toHoursPart is the hour count below one day. For example, 3
            // days 5 hours gives ONE_WEEK, 10 days gives MONTH, exactly 7 days still gives
            // ONE_WEEK, and 5 hours gives ONE_DAY. Thirty minutes or an already passed expiry
            // (zero or negative parts) gives ONE_HOUR, and ONE_TIME_VIEW is never preselected.
            val days = remaining.toDays()
            val hours = remaining.toHoursPart()
            when {
                days > 7L -> IdentitySharingExpiryDuration.MONTH
                days in 1L..7L -> IdentitySharingExpiryDuration.ONE_WEEK
                hours >= 1 -> IdentitySharingExpiryDuration.ONE_DAY
                else -> IdentitySharingExpiryDuration.ONE_HOUR
            }
        }
        sheetEvents.offerSucceeded(IdentitySharingExpiryChangeSheet(selectedDuration))
    }

    /**
     * Revokes the current link and, on success, chains into refreshPassword and then
     * publishChanges with the copied message. allowRefreshing stays off for the whole chain; it is
     * turned back on by a failure or by syncUiWithDefaults after the publish succeeds.
     */
    override fun refreshLink() {
        if (isRefreshing.value) return

        viewModelScope.launch {
            screenUiState.value = screenUiState.value.copy(allowRefreshing = false)
            val identityId = permissionInfo.identityId
            val requestResult = shareRepository.revokeSharing(identityId = identityId)

            requestResult
                .onSuccess {
                    // Cleared before refreshPassword, whose guard returns early while isRefreshing
                    // is true.
                    isProcessing.value = false
                    refreshPassword(messageRes = R.string.cl_message_copied)
                }
                .onFailure { cause ->
                    errorEvents.emit(value = cause.toRequestError())
                    isProcessing.value = false
                    screenUiState.value = screenUiState.value.copy(allowRefreshing = true)
                }
        }
    }

    /**
     * A null result from resolvePatchType means the UI share has no change against the baseline,
     * so the coroutine ends without touching the UI or the busy flag.
     */
    override fun publishChanges(messageRes: Int?) {
        if (isRefreshing.value) return

        viewModelScope.launch {
            val latestChangePerformed = defaultSharedData.value.resolvePatchType(
                updatedSharedData = screenUiState.value.sharedData,
                isExpiresSelected = screenUiState.value.updatedExpiryInfo
            ) ?: return@launch

            // Set only after a change is found, so an empty diff never leaves the screen busy.
            isProcessing.update { true }
            val identityId = permissionInfo.identityId
            val sharedData = screenUiState.value.sharedData
            val requestResult =
                shareRepository.patchSharedData(identityId = identityId, action = latestChangePerformed, data = sharedData)
            requestResult.onFailure { cause ->
                if (screenUiState.value.showPublishChangesAction.not())
                    screenUiState.update { state ->
                        state.copy(
                            allowRefreshing = true,
                            showPublishChangesAction = false
                        )
                    }

                errorEvents.emit(value = cause.toRequestError())
                isProcessing.update { false }
            }.onSuccess {
                // The UI first returns to the old baseline. The flag then lets the next cloak
                // emission with a share replace both the baseline and the UI with the published
                // data.
                syncUiWithDefaults()
                shouldSyncFromCloak.value = true

                isProcessing.update { false }
                // An explicit messageRes wins; otherwise the message follows the patch type, with
                // any type other than stop or extend getting the expiration update message.
                messageEvents.offerSucceeded(
                    value = when {
                        messageRes != null -> messageRes
                        latestChangePerformed == IdentitySharingPatchType.STOP_SHARING -> R.string.cl_settings_share_delete_success_message
                        latestChangePerformed == IdentitySharingPatchType.EXTEND_SHARING -> R.string.cl_settings_share_extension_success_message
                        else -> R.string.cl_settings_share_expiration_update_success_message
                    }
                )
            }
        }
    }

    /**
     * Puts a newly generated password into the UI share's keys and publishes it at once. Because
     * the publish action is hidden and refresh disabled first, a failed publish re-enables refresh
     * instead of leaving a visible pending edit.
     */
    override fun refreshPassword(messageRes: Int?) {
        if (isRefreshing.value) return

        viewModelScope.launch {
            val updatedKey = shareEncryption.generatePassword()

            screenUiState.update { state ->
                val updatedSharedData = state.sharedData!!.copy(
                    keys = state.sharedData.keys.copy(password = updatedKey)
                )

                state.copy(
                    sharedData = updatedSharedData,
                    allowRefreshing = false,
                    showPublishChangesAction = false
                )
            }

            // Called while isRefreshing is still false, so publishChanges passes its guard and
            // starts its own coroutine.
            publishChanges(messageRes)
        }
    }

    /**
     * A chosen expiry is kept as a pending change until it is published: one-time view keeps the
     * current expiry date, every other choice counts from now.
     */
    override fun onExpiryChanged(duration: IdentitySharingExpiryDuration) {
        // All branches share one now. For example, ONE_HOUR chosen at 10:00 gives 11:00, and
        // plusMonths falls back to the last day of a shorter month.
        val now = ZonedDateTime.now()
        screenUiState.update { state ->
            state.copy(
                sharedData = state.sharedData.copy(
                    isOneTimeView = duration == IdentitySharingExpiryDuration.ONE_TIME_VIEW,
                    expiresAt = when (duration) {
                        IdentitySharingExpiryDuration.ONE_TIME_VIEW -> state.sharedData.expiresAt
                        IdentitySharingExpiryDuration.ONE_HOUR -> now.plusHours(1)
                        IdentitySharingExpiryDuration.ONE_DAY -> now.plusDays(1)
                        IdentitySharingExpiryDuration.ONE_WEEK -> now.plusWeeks(1)
                        IdentitySharingExpiryDuration.MONTH -> now.plusMonths(1)
                    },
                ),
                updatedExpiryInfo = true,
                showPublishChangesAction = true,
            )
        }
        expiryUiState.update { state ->
            state.copy(isOneTimeView = duration == IdentitySharingExpiryDuration.ONE_TIME_VIEW)
        }
        // Points the countdown at the pending expiry, so the timer shows the chosen value before
        // it is published. For one-time view, that expiry is unchanged.
        updateCountDown(screenUiState.value.sharedData.expiresAt.toSystemLocalDateTime())
    }

    /**
     * Changes only the countdown target; the timer's other fields keep their values.
     */
    fun updateCountDown(updatedValue: LocalDateTime) =
        countDownState.update { state -> state.copy(countDownTo = updatedValue) }

    /**
     * Exposes isProcessing itself, so a write through isRefreshing changes the guard the actions
     * read.
     */
    override val isRefreshing: MutableStateFlow<Boolean>
        get() = isProcessing

    /**
     * Drops all pending edits: the UI share, the expiry flag and the countdown go back to the
     * baseline, and both action flags are reset. defaultSharedData must already be set.
     */
    fun syncUiWithDefaults() {
        screenUiState.update { state ->
            state.copy(
                sharedData = defaultSharedData.value,
                allowRefreshing = true,
                showPublishChangesAction = false,
                updatedExpiryInfo = false,
            )
        }

        expiryUiState.update { state ->
            state.copy(isOneTimeView = defaultSharedData.value.isOneTimeView)
        }

        updateCountDown(screenUiState.value.sharedData!!.expiresAt.toSystemLocalDateTime())
    }

    fun deleteLink() {
        viewModelScope.launch {
            // Waits 200 ms before marking the screen busy and sending the stop request.
            delay(duration = 200.milliseconds)
            isProcessing.update { true }
            // The flag stays true during the request and is cleared on both outcomes. On success
            // it must be cleared before onBackClicked, which would otherwise show the discard
            // sheet instead of leaving.
            screenUiState.update { state -> state.copy(showPublishChangesAction = true) }

            val identityId = permissionInfo.identityId
            val requestResult = shareRepository.stopSharing(identityId = identityId)
            requestResult
                .onSuccess {
                    isProcessing.update { false }
                    screenUiState.update { state -> state.copy(showPublishChangesAction = false) }
                    messageEvents.offerSucceeded(R.string.cl_settings_share_stop_success_message)
                    onBackClicked()
                }
                .onFailure { cause ->
                    errorEvents.emit(value = cause.toRequestError())
                    // On failure the screen stays open with its share data unchanged.
                    isProcessing.update { false }
                    screenUiState.update { state -> state.copy(showPublishChangesAction = false) }
                }
        }
    }

    /**
     * Marks the expiry as passed, so formatExpiry yields an empty string. It also clears the
     * pending-edit flag so the final onBackClicked leaves instead of opening the discard sheet.
     */
    override fun onLinkExpired() {
        viewModelScope.launch {
            expiryUiState.update { state -> state.copy(hasExpired = true) }

            screenUiState.update { state ->
                state.copy(
                    allowRefreshing = true,
                    showPublishChangesAction = false
                )
            }

            messageEvents.offerSucceeded(value = R.string.cl_settings_share_expired)
            // The stop request's result is not checked: the message is already sent, and
            // onBackClicked follows whatever the request returns.
            shareRepository.stopSharing(identityId = permissionInfo.identityId)
            onBackClicked()
        }
    }
}
