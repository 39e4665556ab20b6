/*
 * Drives the identifiers info screen for one identity whose id comes from the saved state. On
 * creation it loads the cloak once and builds the UI model. When the cloak carries share data, it
 * then layers that data, the one-time view flag and the countdown target on top. Sharing clicks
 * read the current UI model to choose between the sharing detail and permission screens.
 * onLinkExpired stops sharing and removes the shared data from the model, and timer ticks change
 * only expirationState.
 */
package app.android.cloaked.features.identity.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.models.parseColorPairs
import app.android.cloaked.features.design.components.CountDownTimerStateUi
import app.android.cloaked.features.design.components.RemainingTime
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.sharing.common.ShareOptionUiState
import app.android.cloaked.features.identity.detail.sharing.common.SharePermissionResult
import app.android.cloaked.features.identity.detail.sharing.detail.IdentitySharingExpiryUi
import app.android.cloaked.features.search.list.CloakIdentifiersInfoUiModel
import app.android.cloaked.features.search.list.CloakIdentifiersInfoViewHolder
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.share.DefaultIdentityShareRepository
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.FeatureFlag
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CloakIdentifiersInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val identityRepository: IdentitiesRepository,
    private val shareRepository: DefaultIdentityShareRepository,
    private val featureFlagUseCase: CheckFeatureFlagUseCase,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
) : ViewModel(), CloakIdentifiersInfoStates, CloakIdentifiersInfoActions {

    /**
     * checkNotNull throws IllegalStateException when the identity_id entry is absent, so the
     * ViewModel cannot be built without it; every load, event and navigation below uses this id.
     */
    private val _identityId: Long = checkNotNull(
        savedStateHandle.get<Long>("identity_id")
    )

    /**
     * Starts at DEFAULT and stays there if getCloak returns null.
     */
    private val _uiState = MutableStateFlow(
        CloakIdentifiersInfoUiModel.DEFAULT
    )
    override val uiState: StateFlow<CloakIdentifiersInfoUiModel>
        get() = _uiState

    /**
     * Exposed as a mutable flow; init, onTimerUpdates and onLinkExpired each change one field of
     * it with copy.
     */
    override val expirationState: MutableStateFlow<IdentitySharingExpiryUi> = MutableStateFlow(
        IdentitySharingExpiryUi.EMPTY
    )

    /**
     * Keeps its initial value unless the loaded cloak has share data, in which case countDownTo
     * becomes the share's expiry converted to system local time.
     */
    private val _countDownState: MutableStateFlow<CountDownTimerStateUi> =
        MutableStateFlow(CountDownTimerStateUi.now)

    val countDownState: StateFlow<CountDownTimerStateUi>
        get() = _countDownState

    /**
     * Each countdown tick moves the remaining time the share row shows.
     */
    fun onTimerUpdates(remainingTime: RemainingTime) {
        expirationState.update { it.copy(remainingTime = remainingTime) }
    }

    init {
        viewModelScope.launch {
            // Nothing to show if the identity can't be loaded
            val cloakDetail = identityRepository.getCloak(_identityId) ?: return@launch
            // The name becomes null when empty, sharedData starts null, and showOption comes from
            // the IdentitySharing feature flag.
            _uiState.update {
                // MutableStateFlow.update may rerun its lambda when another write races it, so
                // this nested write can run more than once; it always sets false, so a rerun
                // leaves the same result.
                expirationState.update { it.copy(isOneTimeView = false) }
                CloakIdentifiersInfoUiModel(
                    name = cloakDetail.name.takeIf { it.isNotEmpty() },
                    thumbnail = IdentityThumbnailUiModel(
                        ignoredStatus = cloakDetail.isMuted,
                        avatarColors = cloakDetail.brandColor.parseColorPairs(),
                        logoUrl = cloakDetail.thumbnail.logoUrl,
                    ),
                    totpSecret = cloakDetail.totpSecret?.secret,
                    identifiersUiInfo = CloakIdentifiersInfoViewHolder(cloakDetail),
                    shareOptionUiState = ShareOptionUiState(
                        sharedData = null,
                        showOption = featureFlagUseCase.isFeatureAvailable(
                            flag = FeatureFlag.IdentitySharing,
                        )
                    )
                )
            }

            // Share data is applied in a second step after isOneTimeView was reset to false above,
            // so an unshared cloak keeps false and a shared one takes the share's own flag.
            val shareData = cloakDetail.share
            if (shareData != null) {
                _uiState.update {
                    CloakIdentifiersInfoUiModel.withShareOptionUiState(it, ShareOptionUiState(it.shareOptionUiState.showOption, shareData))
                }

                expirationState.update {
                    it.copy(isOneTimeView = shareData.isOneTimeView)
                }

                _countDownState.update {
                    it.copy(countDownTo = shareData.expiresAt.toSystemLocalDateTime())
                }

            }
        }
    }

    override fun onCopyIdentifier(type: String, cloaked: Boolean) {
        // Calls evictCloak for this identity first, then tracks the copy with the cloak id, and
        // leaves the screen afterwards.
        identityRepository.evictCloak(_identityId)
        analyticsManager.track(
            IdentityEvent.CopyIdentifier(
                type = type,
                isCloaked = cloaked,
                cloakId = _identityId,
            )
        )
        navigator.navigateBack()
    }

    override fun onOpenDetails() {
        navigator.navigate(IdentityDestination.Detail(_identityId, inBottomNavigation = false))
    }

    /**
     * Handle share configuration click -
     * opens the sharing detail or the sharing permission screen depending on current sharing state
     */
    override fun onSharingClick() {
        // With shared data present, the detail screen receives it with isAlreadyGenerated = true;
        // otherwise the permission screen starts with no data and isAlreadyGenerated = false.
        // Neither route marks itself as coming from the other screen.
        if (_uiState.value.shareOptionUiState.hasSharedData) {
            navigator.navigate(
                Destination.IdentitySharingDetail(
                    permissionResult = SharePermissionResult(
                        identityId = _identityId,
                        isAlreadyGenerated = true,
                        currentSharedData = _uiState.value.shareOptionUiState.sharedData,
                    ),
                    isComingFromSharingPermission = false,
                )
            )
        } else {
            navigator.navigate(
                Destination.IdentitySharingPermission(
                    permissionResult = SharePermissionResult(
                        identityId = _identityId,
                        isAlreadyGenerated = false,
                        currentSharedData = null,
                    ),
                    isComingFromSharingDetails = false,
                )
            )
        }
    }

    /**
     * stopSharing runs first; if it throws, the coroutine ends before either state changes. After
     * it returns, expirationState is marked expired and the UI model's sharedData is set to null
     * while showOption keeps its value.
     */
    fun onLinkExpired() {
        viewModelScope.launch {
            shareRepository.stopSharing(_identityId)
            expirationState.update {
                it.copy(hasExpired = true)
            }
            _uiState.update {
                CloakIdentifiersInfoUiModel.withShareOptionUiState(
                    it,
                    shareOption = ShareOptionUiState(
                        sharedData = null,
                        showOption = it.shareOptionUiState.showOption
                    )
                )
            }
        }
    }

}
