package app.android.cloaked.features.identity.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.models.parseColorPairs
import app.android.cloaked.features.design.components.CountDownTimerStateUi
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CloakIdentifiersInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val identityRepository: IdentitiesRepository,
    private val shareRepository: DefaultIdentityShareRepository,
    private val featureFlagUseCase: CheckFeatureFlagUseCase,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
) : ViewModel(), CloakIdentifiersInfoStates, CloakIdentifiersInfoActions {

    /**
     * Missing "identity_id" throws IllegalStateException at construction, so the screen cannot
     * start without an id.
     */
    private val _identityId: Long = checkNotNull(
        savedStateHandle.get<Long>("identity_id")
    )

    private val _uiState = MutableStateFlow(
        CloakIdentifiersInfoUiModel.DEFAULT
    )
    override val uiState: StateFlow<CloakIdentifiersInfoUiModel>
        get() = _uiState

    override val expirationState: MutableStateFlow<IdentitySharingExpiryUi> = MutableStateFlow(
        IdentitySharingExpiryUi.EMPTY
    )

    private val _countDownState: MutableStateFlow<CountDownTimerStateUi> =
        MutableStateFlow(CountDownTimerStateUi.now)

    init {
        // Builds the base UI first, then overlays share data only if the identity is currently
        // shared.
        viewModelScope.launch {
            // Nothing to show if the identity can't be loaded
            val cloakDetail = identityRepository.getCloak(_identityId) ?: return@launch
            _uiState.update {
                // Resets one-time-view before share data is read; it is set again below when a
                // share exists.
                expirationState.update { it.copy(isOneTimeView = false) }
                // Share data starts null here and is filled in by the next step, so the option
                // shows as unshared until then.
                CloakIdentifiersInfoUiModel(
                    name = cloakDetail.name.takeIf { it.isNotEmpty() },
                    thumbnail = IdentityThumbnailUiModel(
                        isMuted = cloakDetail.isMuted,
                        brandColor = parseColorPairs(cloakDetail.brandColor),
                        logoUrl = cloakDetail.thumbnail.logoUrl,
                    ),
                    totpCode = cloakDetail.totpSecret?.secret,
                    identifiersUiInfo = CloakIdentifiersInfoViewHolder(cloakDetail),
                    shareOptionUiState = ShareOptionUiState(
                        sharedData = null,
                        showOption = featureFlagUseCase.isFeatureAvailable(
                            featureFlag = FeatureFlag.IdentitySharing,
                        )
                    )
                )
            }

            // When shared, the UI model, the expiration flags and the countdown target are all
            // updated from the same share record.
            val shareData = cloakDetail.share
            if (shareData != null) {
                _uiState.update {
                    // Keeps the feature-flag visibility computed above and only swaps in the share
                    // data.
                    it.withShareOptionUiState(ShareOptionUiState(shareData, it.shareOptionUiState.showOption))
                }

                expirationState.update {
                    it.copy(isOneTimeView = shareData.oneTimeView)
                }

                // Countdown target is the share expiry converted to the device's local date-time.
                _countDownState.update {
                    it.copy(countDownTo = shareData.expiresAt.toSystemLocalDateTime())
                }

            }
        }
    }

    /**
     * Evicts the cached cloak so the next load refetches it, records the copy with its method and
     * protection, then closes the sheet.
     */
    override fun onCopyIdentifier(type: String, cloaked: Boolean) {
        identityRepository.evictCloak(_identityId)
        analyticsManager.track(
            IdentityEvent.CopyIdentifier(
                method = type,
                identityId = _identityId,
                protected = cloaked,
            )
        )
        navigator.navigateBack()
    }

    override fun onOpenDetails() {
        navigator.navigate(IdentityDestination.Detail(_identityId))
    }

    /**
     * Handle share configuration click -
     * opens the sharing detail or the sharing permission screen depending on current sharing state
     */
    override fun onSharingClick() {
        // An existing share opens its detail screen with the current share data; otherwise the
        // permission screen opens with no link and no data.
        if (_uiState.value.shareOptionUiState.hasSharedData) {
            navigator.navigate(
                Destination.IdentitySharingDetail(
                    shareRequest = SharePermissionResult(
                        identityId = _identityId,
                        hasLink = true,
                        shareData = _uiState.value.shareOptionUiState.sharedData,
                    ),
                )
            )
        } else {
            navigator.navigate(
                Destination.IdentitySharingPermission(
                    shareRequest = SharePermissionResult(
                        identityId = _identityId,
                        hasLink = false,
                        shareData = null,
                    ),
                )
            )
        }
    }

    /**
     * Stops sharing on the server, marks the timer expired, then clears share data so the next
     * sharing click goes to the permission screen.
     */
    override fun onLinkExpired() {
        viewModelScope.launch {
            shareRepository.stopSharing(_identityId)
            expirationState.update {
                it.copy(hasExpired = true)
            }
            // Visibility of the share option is kept; only the share data is removed.
            _uiState.update {
                it.withShareOptionUiState(
                    shareOptionUiState = ShareOptionUiState(
                        sharedData = null,
                        showOption = it.shareOptionUiState.showOption
                    )
                )
            }
        }
    }

}
