/*
 * Shows one identity's detail screen: an identity view, a contacts view and a settings view in a
 * horizontal pager under a top bar. The root composable reloads the identity and contacts each
 * time the destination starts. It shows one-time prompts guarded by flags in the view model's
 * saved state, and turns navigation results into view-model calls. The content layer keeps a
 * saveable selected tab in step with the pager, whether the change comes from swipes, tab clicks
 * or tab events from the view model. While the share sheet is visible, the tab bar and pager give
 * way to the identifier view and a Done bar.
 */
package app.android.cloaked.features.identity.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.breachdetection.DataBreachChangeLoginPromptDestination
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab
import app.android.cloaked.features.identity.detail.common.CloakDetailTabBarNavigation
import app.android.cloaked.features.identity.detail.common.CloakDetailTopBar
import app.android.cloaked.features.identity.detail.contacts.CloakDetailContactsScreen
import app.android.cloaked.features.identity.detail.contacts.CloakDetailContactsUiState
import app.android.cloaked.features.identity.detail.contacts.CloakDetailContactsViewModel
import app.android.cloaked.features.identity.detail.identifiers.CloakIdentifierDetailScreen
import app.android.cloaked.features.identity.detail.settings.CloakDetailSettingsScreen
import app.android.cloaked.features.search.company.CompanySearchListItem
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.resultFlow
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectAsStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.screenBackground
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
fun CloakDetailScreen()
{
    // Two view models back the screen: this one drives the identity, prompts and navigation, and
    // the contacts one only supplies the contacts state used for the tab badge.
    val viewModel: CloakDetailScreenViewModel = hiltViewModel()
    val contactsVm: CloakDetailContactsViewModel = hiltViewModel()
    val navigator = LocalNavigator.current

    // This runs on every start of the destination, not only the first, so the identity and
    // contacts are reloaded whenever the user returns here.
    OnDestinationStarted {

        viewModel.loadCloak()
        viewModel.trackPageView()

        // The flag lives in the saved state and is set before the prompt is requested, so later
        // starts of the same destination skip the prompt even when the source is still
        // SampleCloakCreation.
        val sampleIdentityNamingPromptShown =
            viewModel.savedStateHandle.get<Boolean>("has_shown_sample_identity_prompt") == true
        if (viewModel.fromSource == CloakDetailFromSource.SampleCloakCreation && !sampleIdentityNamingPromptShown) {
            viewModel.savedStateHandle["has_shown_sample_identity_prompt"] = true
            viewModel.checkAndShowSampleIdentityGeneratedPrompt()
        }

        // Same once-only guard as above, here for the change-login prompt when the screen was
        // opened from data breaches.
        val dataBreachShown =
            viewModel.savedStateHandle.get<Boolean>("has_data_breach_change_login_prompt") == true
        val shouldShow =
            !dataBreachShown && viewModel.fromSource == CloakDetailFromSource.DataBreaches
        if (shouldShow) {
            viewModel.savedStateHandle["has_data_breach_change_login_prompt"] = true
            // The detail is still in its enter transition (started, not resumed): without
            // checkDuplicate = false the navigator would drop the prompt as a duplicate.
            navigator.navigate(
                DataBreachChangeLoginPromptDestination(viewModel.identityId), checkDuplicate = false
            )
        }
        // Refreshing on each start keeps the pending-contacts count on the contacts tab current
        // after returning from other screens.
        contactsVm.refreshData()

    }

    // Finishing the create-another-identity flow closes this screen through the same path as the
    // close button.
    navigator.resultFlow<Unit>("create_another_identity_result_key").collectDestinationResumed {
        viewModel.onCloseClick()
    }

    // sample : update identity steps (start)

    navigator.resultFlow<Unit>(
        "sample_identity_update_name"
    ).collectDestinationResumed {
        viewModel.onSampleIdentityUpdateName()
    }

    // The name is always applied, but the website is updated only when a company came back. For
    // example, an empty name with no company calls the sheet check with hasName false and
    // hasWebsite false.
    navigator.resultFlow<CompanySearchListItem>(
        "identity_name_input_result"
    ).collectDestinationResumed { result: CompanySearchListItem ->
        viewModel.onNewNameEntered(result.name)
        result.company?.let { viewModel.updateIdentityWebsite(it) }
        viewModel.openSampleIdentityGeneratedSheetIfNeeded(
            hasName = result.name.isNotEmpty(),
            hasWebsite = result.company != null
        )
    }
    // The boolean payload is ignored, and the sheet check always runs with both flags false.
    navigator.resultFlow<Boolean>(
        "sample_identity_named_result"
    ).collectDestinationResumed { _: Boolean ->
        // sample identity name input done
        viewModel.openSampleIdentityGeneratedSheetIfNeeded(
            hasName = false,
            hasWebsite = false
        )
    }

    // sample : update identity steps (end)

    CloakDetailContent(
        actions = viewModel,
        states = viewModel,
        contactsUiState = contactsVm.uiState,
        initialPageToView = viewModel.initialTab,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CloakDetailContent(
    actions: CloakDetailScreenAction,
    states: CloakDetailScreenState,
    contactsUiState: StateFlow<CloakDetailContactsUiState>,
    initialPageToView: CloakDetailScreenTab,
)
{
    // Pages map to tabs by ordinal, so the tab enum's order must match the page order used in the
    // collector below and in PagerViewForCloakDetail.
    val pagerState = rememberPagerState(
        initialPage = initialPageToView.ordinal,
        pageCount = { CloakDetailScreenTab.values().size }
    )
    val scope = rememberCoroutineScope()
    // The saveable tab keeps the selection across configuration changes, and the tab bar reads its
    // highlight from it.
    val currentSelectedScreen = rememberSaveable { mutableStateOf(initialPageToView) }

    // Tab requests from the view model only scroll the pager. The page collector below then
    // updates the selected tab and reports it back.
    states.tabEvents.collectDestinationResumed { tab ->
        scope.launch { pagerState.animateScrollToPage(tab.ordinal) }
    }
    // The collector emits the initial page too, so onTabSelected fires once on entry and once per
    // distinct page change after that. Any page outside 0 to 2 throws.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { page ->
            currentSelectedScreen.value = when(page) {
                0 -> CloakDetailScreenTab.Identity
                1 -> CloakDetailScreenTab.Contacts
                2 -> CloakDetailScreenTab.Settings
                else -> error("unknown page item: $page")
            }
            actions.onTabSelected(
                currentSelectedScreen.value
            )
        }
    }
    CloakDetailConstraintsView(
        actions, states, pagerState, currentSelectedScreen, contactsUiState
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CloakDetailConstraintsView(
    actions: CloakDetailScreenAction,
    states: CloakDetailScreenState,
    pagerState: PagerState,
    currentSelectedScreen: MutableState<CloakDetailScreenTab>,
    contactsUiState: StateFlow<CloakDetailContactsUiState>
)
{
    // Until the first identity arrives, cloak is null, so the top bar shows an empty title and the
    // placeholder thumbnail.
    val cloak by states.cloak.collectAsStateDestinationStarted<Cloak?>(null)
    val shareOptionUiState by states.shareOptionsState.collectStateDestinationStarted()

    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }

    // Both error types currently map to the same string, and the error's readable cause is passed
    // to format for it.
    states.errors.collectDestinationResumed { error ->
        val message = when(error.type) {
            CloakDetailErrorType.UpdateName -> R.string.general_issue_try_again
            CloakDetailErrorType.UpdateWebsite -> R.string.general_issue_try_again
        }
        snackbarHostState.showSnackbar(
            context.getString(message).format(error.cause.toErrorMessage(context))
        )
    }

    navigator.resultFlow<Unit>(
        "email_send_successful_result"
    ).collectDestinationResumed {
        snackbarHostState.showSnackbar(
            context.getString(R.string.email_sent_all_caps)
        )
    }

    // System back goes through onCloseClick, so it leaves the screen the same way as the top bar's
    // close button.
    BackHandler { actions.onCloseClick() }

    Box(
        modifier = Modifier.Companion
            .fillMaxSize()
            .systemBarsPadding()
            .screenBackground()
    ) {

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // A null identity gives an empty title, and an identity with a blank name shows the
            // random-naming string instead.
            CloakDetailTopBar(
                title = cloak?.let {
                    it.name.takeIf { name -> name.isNotBlank() }
                        ?: stringResource(R.string.cloak_creation_naming_random)
                } ?: "",
                identityThumbnail = cloak?.toThumbnailUiModel()
                    ?: IdentityThumbnailUiModel.placeholder,
                showBadge = false,
                shareOptionUiState = shareOptionUiState,
                onClose = { actions.onCloseClick() },
                onShareClick = { actions.onShareClick() },
                onIdentityNameClick = { actions.onIdentityNameClick() },
            )

            // While the share sheet is visible, the identifier view takes all remaining height in
            // place of the tab bar and pager, and the Done bar below is shown.
            if (states.isShareSheetVisible) {
                Box(modifier = Modifier.weight(1f)) {
                    CloakIdentifierDetailScreen(states.cloak, states.isShareSheetVisible)
                }
            } else {
                TabLayoutBarView(
                    currentSelectedScreen, contactsUiState, pagerState
                )
                // This is a ColumnScope extension so its pager can take weight(1f) and fill the
                // height left under the tab bar.
                PagerViewForCloakDetail(
                    identityFlow = states.cloak,
                    pagerState = pagerState
                )
            }

            if (states.isShareSheetVisible) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.Primary.getPrimaryAccent()
                ) {
                    Box(
                        modifier = Modifier
                            .padding(
                                horizontal = 32.dp,
                                vertical = 16.dp,
                            )
                    ) {
                        PrimaryStyleButton(
                            text = stringResource(R.string.common_done_all_caps),
                            onClick = { actions.onDoneClick() },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
        }

        // The snackbar host is the Box's last child, so it draws above the column.
        StandardSnackbarHost(
            snackbarHostState = snackbarHostState
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabLayoutBarView(
    currentSelectedScreen: MutableState<CloakDetailScreenTab>,
    contactsUiStateFlow: StateFlow<CloakDetailContactsUiState>,
    pagerState: PagerState
)
{
    // The derived count recomposes the tab bar only when the number of pending contacts changes,
    // not on every contacts state emission.
    val contactsUiState = contactsUiStateFlow.collectStateDestinationStarted()
    val unknownContactsCount by remember {
        derivedStateOf {
            contactsUiState.value.pendingContacts.size
        }
    }
    val scope = rememberCoroutineScope()
    // A click sets the tab at once for instant feedback, then animates the pager. When the page
    // settles, the collector in CloakDetailContent sets the same tab again and calls
    // onTabSelected.
    CloakDetailTabBarNavigation(
        currentScreenSelected = currentSelectedScreen.value,
        contactsCount = unknownContactsCount,
        onItemSelected = {
            currentSelectedScreen.value = it
            scope.launch { pagerState.animateScrollToPage(it.ordinal) }
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.PagerViewForCloakDetail(
    identityFlow: Flow<Cloak>,
    pagerState: PagerState
)
{
    // Page indices follow the tab enum order: 0 for identity, 1 for contacts, 2 for settings. Any
    // other index renders nothing.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .weight(1f)
    ) { page ->
        when (page) {
            // Here the identifier screen always gets false, unlike the share-sheet view, which
            // passes the visibility flag.
            0 -> CloakIdentifierDetailScreen(identityFlow, false)

            1 -> {
                CloakDetailContactsScreen(
                    identityFlow = identityFlow,
                )
            }

            2 -> {
                CloakDetailSettingsScreen(
                    identityFlow = identityFlow,
                )
            }

            else -> {}
        }
    }
}
