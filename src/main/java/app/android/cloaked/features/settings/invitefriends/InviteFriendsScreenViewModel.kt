/*
 * Drives the invite-friends screen: it keeps the referral link in step with profile updates, loads
 * invited friends page by page and sends email invitations from a bottom sheet. List data and
 * bottom sheet input live in two separate state flows. User actions update these flows and report
 * outcomes through one-shot event flows for errors, sheets, sent invitations and messages.
 * Construction tracks a screen event, starts collecting profile updates and requests the first
 * page. Link, share and back actions are all handed to the navigator.
 */
package app.android.cloaked.features.settings.invitefriends

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope

import app.android.cloaked.R
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.inviteFriend.InviteFriendsRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class InviteFriendsScreenViewModel @Inject constructor(
    private val navigator: Navigator,
    private val resourceProvider: DefaultResourceProvider,
    private val profileRepository: UserProfileRepository,
    private val inviteFriendsRepository: InviteFriendsRepository,
    analyticsManager: AnalyticsManager,
) : ViewModel(), InviteFriendsScreenAction, InviteFriendsScreenState {
    /**
     * Starts with no link, no friends, no more data and no loader until the calls in init fill it
     * in.
     */
    private val mutableUiState =
        MutableStateFlow(
            InviteFriendsUiState(
                referralLink = "",
                invitedFriendsList = emptyList(),
                hasMoreData = false,
                showIsLoadingNextPage = false,
            ),
        )
    /**
     * Page-load failures arrive here after being converted to RequestError.
     */
    val errorEvents = UiEventsFlow<RequestError>()
    /**
     * Asks the UI to show a sheet; onSendInviteClick emits the email-invite sheet here.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    val invitationSentEvents = UiEventsFlow<Unit>()
    /**
     * Carries user-facing text for both the success and failure results of an email invite.
     */
    val messageEvents = UiEventsFlow<String>()
    override val uiState: StateFlow<InviteFriendsUiState> = mutableUiState.asStateFlow()
    private val mutableBottomSheetState = MutableStateFlow(InviteBottomSheetUiState())
    /**
     * Returns the same mutable flow used internally, so holders of the interface can write it
     * directly.
     */
    override val bottomSheetState: MutableStateFlow<InviteBottomSheetUiState>
        get() = mutableBottomSheetState
    /**
     * Next page to request, starting at 1; it advances only after a successful load, so a failed
     * page is requested again on retry.
     */
    private val pageNumber = MutableStateFlow(1)
    init {
        analyticsManager.track(SettingsEvent.InviteFriendsScreen)
        // Collects for the view model's lifetime and overwrites only referralLink on each profile
        // emission.
        profileRepository
            .userProfileUpdates()
            .onEach { userProfile ->
                mutableUiState.update {
                    it.copy(
                        referralLink = userProfile.referralLink,
                    )
                }
            }.launchIn(viewModelScope)
        // Loads the first page at construction, so the list fills without any user action.
        fetchNextInvitedFriendsList()
    }

    override fun onSendInviteClick() {
        bottomSheetEvents.offerSucceeded(InviteFriendsViaEmailBottomSheet)
    }

    override fun onShareLinkClick() {
        // Formats the share text around whatever referral link the state holds at click time.
        val formated =
            resourceProvider.getFormattedString(
                R.string.base_network_share_link_text,
                uiState.value.referralLink,
            )
        navigator.navigateExternal(ExternalDestination.ShareText(formated))
    }

    override fun onFaqsClick() {
        val url = "https://www.app-site.example/faq"
        navigator.navigateExternal(ExternalDestination.OpenLink(url))
    }

    /**
     * Sets the loading flag synchronously, before the request launches, so the UI shows the loader
     * at once.
     */
    fun fetchNextInvitedFriendsList() {
        mutableUiState.update {
            it.copy(
                showIsLoadingNextPage = true,
            )
        }
        viewModelScope.launch {
            inviteFriendsRepository
                .fetchAllInvitedFriendsList(pageNumber.value)
                .onSuccess { response ->
                    mutableUiState.update {
                        // The received page follows the items already held. For example, 3 held
                        // plus 5 received gives 8, with the new 5 last.
                        it.copy(
                            invitedFriendsList = mutableUiState.value.invitedFriendsList + response.list,
                            hasMoreData = response.hasMoreData,
                            showIsLoadingNextPage = false,
                        )
                    }
                    // After page 1 succeeds, pageNumber becomes 2, so the next call fetches the
                    // following page.
                    pageNumber.update { pageNumber.value + 1 }
                }.onFailure { e ->
                    mutableUiState.update {
                        it.copy(
                            showIsLoadingNextPage = false,
                        )
                    }
                    errorEvents.emit(RequestError.toRequestError(e))
                }
        }
    }

    override fun onRetry() {
        // Retries only when the state's showLoadMore flag is set; otherwise it does nothing.
        if (mutableUiState.value.showLoadMore) {
            fetchNextInvitedFriendsList()
        }
    }

    override fun onSendInvitationViaEmailClick() {
        viewModelScope.launch {
            // The sending flag is raised before the request, so the sheet can show progress while
            // it runs.
            mutableBottomSheetState.update {
                it.copy(
                    isSendingInvitation = true,
                )
            }
            // The address is captured once here and sent as typed, without any check in this
            // method.
            val email = mutableBottomSheetState.value.emailToInviteValue
            inviteFriendsRepository
                .sendFriendInvite(email)
                .onSuccess { referral ->
                    invitationSentEvents.offerSucceeded(Unit)
                    // The new referral goes first; for example, a list of 3 becomes 4 with the new
                    // entry at index 0.
                    mutableUiState.update {
                        it.copy(
                            invitedFriendsList =
                                mutableUiState.value.invitedFriendsList
                                    .toMutableList()
                                    .apply {
                                        add(0, referral)
                                    }.toList(),
                        )
                    }
                    // Reads the email before it is cleared below, so the message names the address
                    // that was invited.
                    val text =
                        resourceProvider.getFormattedString(
                            R.string.invite_friends_invitation_sent_to,
                            mutableBottomSheetState.value.emailToInviteValue,
                        )
                    messageEvents.offerSucceeded(text)
                    // Clears the input and the sending flag only after success, leaving the sheet
                    // ready for another address.
                    mutableBottomSheetState.update {
                        it.copy(
                            emailToInviteValue = "",
                            isSendingInvitation = false,
                        )
                    }
                }.onFailure {
                    // On failure, the typed address is kept so the user can send again; only the
                    // generic message is shown.
                    messageEvents.offerSucceeded(
                        resourceProvider.getFormattedString(R.string.invite_friends_something_went_wrong),
                    )
                    mutableBottomSheetState.update {
                        it.copy(
                            isSendingInvitation = false,
                        )
                    }
                }
        }
    }

    override fun onSendInvitation() {
        // Stays inside the app, unlike the external link and share actions.
        navigator.navigate(Destination.InviteFriendsQrCode)
    }

    override fun onReferralTermsClick() {
        val url = "https://www.app-site.example/referral-terms-exclusions"
        navigator.navigateExternal(ExternalDestination.OpenLink(url))
    }

    /**
     * Stores each edit in the sheet state, where onSendInvitationViaEmailClick later reads it.
     */
    override fun onInviteViaEmailValueChange(value: String) {
        mutableBottomSheetState.update {
            it.copy(emailToInviteValue = value)
        }
    }

    override fun onBackClick() {
        navigator.navigateBack(null)
    }

    override fun onTermsOfServiceClick() {
        val url = "https://www.app-site.example/terms-of-service"
        navigator.navigateExternal(ExternalDestination.OpenLink(url))
    }
}
