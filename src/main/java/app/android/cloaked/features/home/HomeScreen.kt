/*
 * Builds the home screen: a modal navigation drawer around a bottom-sheet scaffold, whose body is
 * a top bar above a scrolling column of sections. HomeScreen gets the Hilt view models and reacts
 * to navigation results and to error and success event flows. It passes the home view model to
 * HomeScreenOuterContent twice, once as the state source and once as the action handler.
 * HomeScreenOuterContent collects the account and loading state and hands it down to HomeTopBar
 * and HomeScreenInnerContent, which render it and forward callbacks. The detailNavigationEnabled
 * flag is set true on each resume and false when the screen is disposed, and the drawer's open
 * state decides whether the bottom navigation is shown.
 */
package app.android.cloaked.features.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.android.cloaked.R
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.isActive
import app.android.cloaked.features.common.CloakIdentifierType
import app.android.cloaked.features.contacts.details.ContactAvatar
import app.android.cloaked.features.datadeletion.banner.DataDeletionStateBanner
import app.android.cloaked.features.datadeletion.banner.onboarding.DataDeletionOnboardingBanner
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.home.actionitems.ActionItemsReminderViewModel
import app.android.cloaked.features.home.actionitems.ActionItemsSection
import app.android.cloaked.features.home.components.EarlyBirdSaleBanner
import app.android.cloaked.features.home.components.GenerateNewIdentifierSection
import app.android.cloaked.features.home.components.UpgradeFreeTrialButton
import app.android.cloaked.features.home.components.VerificationFlowContent
import app.android.cloaked.features.home.drawer.HomeNavDrawer
import app.android.cloaked.features.home.getstartedbanner.GetStartedSection
import app.android.cloaked.features.home.quicklinks.QuickLinksSection
import app.android.cloaked.features.home.recentlyusedidentities.RecentlyUsedIdentitySection
import app.android.cloaked.features.home.recentlyusedidentities.RecentlyUsedIdentityViewModel
import app.android.cloaked.features.home.referfriendsbanner.ReferFriendsSection
import app.android.cloaked.features.home.subscription.EarlyBirdSaleData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.ui.compose.OnDestinationResumed
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(changeBottomNavVisibility: (Boolean) -> Unit) {
    val viewModel = hiltViewModel<HomeScreenViewModel>()
    val actionItemsViewModel = hiltViewModel<ActionItemsReminderViewModel>()
    val navigator = LocalNavigator.current
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // This flag is separate from drawerState: HomeNavDrawer sets it through its callback, and here
    // it only drives the ProgressDialog shown after the drawer.
    val drawerOpen = remember { mutableStateOf<Boolean>(false) }

    // Reads the account snapshot when the result arrives. An inactive subscription sends the user
    // to ActivateSubscription; otherwise a success event is emitted, which the successEvents
    // collector below turns into a snackbar.
    navigator.observeResult<Unit>("restore_account_success_result").collectFlowActivityResumed { _ ->
        val subscriptionDetailsInfo = viewModel.userAccountState.value.userSubscription
        if (subscriptionDetailsInfo.isActive().not()) {
            viewModel.navigator.navigate(Destination.ActivateSubscription)
        } else {
            viewModel.successEvents.offerSucceeded(Unit)
        }
    }

    // Once a phone number has been added elsewhere, phone identity creation continues here.
    navigator.observeResult<Unit>("add_phone_number_success_result").collectFlowActivityResumed {
        viewModel.createIdentity(type = CloakIdentifierType.CloakedPhone)
    }

    navigator.observeResult<Unit>("create_sample_identity_result_key").collectFlowActivityResumed {
        // The sample identity is created 300 ms after the result arrives, inside the collector's
        // coroutine.
        delay(300.milliseconds)
        viewModel.createIdentity(sample = true)
    }
    // showSnackbar suspends until the snackbar is dismissed, so queued errors are shown one after
    // another, not stacked.
    viewModel.errorEvents.collectFlowActivityResumed { error ->
        snackbarHostState.showSnackbar(message = error.toErrorMessage(context))
    }
    viewModel.successEvents.collectFlowActivityResumed {
        // The message is always the verification-complete string; the event's value is ignored.
        snackbarHostState.showSnackbar(message = context.getString(R.string.network_verification_complete))
    }

    // Runs on every resume of this destination. It re-enables detail navigation, which the dispose
    // effect below turns off.
    OnDestinationResumed {
        viewModel.onScreenAppeared()
        viewModel.analyticsManager.track(HomeEvent.HomeScreen)
        actionItemsViewModel.onScreenAppeared(false)
        viewModel.detailNavigationEnabled.update { true }
    }
    val isDrawerOpen = drawerState.isOpen
    // Keyed on the open state, so it relaunches only when the drawer flips between open and
    // closed, hiding the bottom navigation while the drawer is open.
    LaunchedEffect(isDrawerOpen) {
        changeBottomNavVisibility(!drawerState.isOpen)
    }
    ModalNavigationDrawer(
        drawerContent = {
            HomeNavDrawer(drawerState, { drawerOpen.value = it })
        },
        modifier = Modifier.fillMaxWidth(),
        drawerState = drawerState,
    ) {
        // Sheets are opened from actionItemsViewModel.bottomSheetEvents. Only
        // VerificationFlowBottomSheet has content here; any other sheet type renders empty.
        MultipleBottomSheetsScaffold(
            openBottomSheetEvents = actionItemsViewModel.bottomSheetEvents,
            sheetContent = { params ->
                val sheet = params.bottomSheet
                if (sheet is VerificationFlowBottomSheet) {
                    VerificationFlowContent(sheet.data, params.closeBottomSheet, actionItemsViewModel)
                }
            },
            bottomOverlay = { SnackbarHost(snackbarHostState, snackbar = AppSnackbar) },
            containerColor = Colors.Surface.getSurface(),
        ) { _ ->
            HomeScreenOuterContent(viewModel, viewModel, actionItemsViewModel, drawerState)
        }
    }
    ProgressDialog(drawerOpen.value)
    // A null key means the effect never restarts. onDispose runs only when HomeScreen leaves
    // composition, turning detail navigation off until the next resume sets it again.
    DisposableEffect(null) {
        onDispose {
            viewModel.detailNavigationEnabled.update { false }
        }
    }

}

/**
 * Lays out the scrolling body of the home screen. Sections are stacked in a fixed order, and
 * several of them, such as the banners, GetStartedSection, ReferFriendsSection and
 * QuickLinksSection, take no parameters here. The identifier-generation block appears only for
 * paid accounts without a deletion date.
 */
@Composable
fun HomeScreenInnerContent(
    actions: HomeScreenActions,
    state: HomeScreenUserAccountState,
    model: ActionItemsReminderViewModel,
    loadingState: HomeScreenLoadingState
) {
    // The whole column scrolls, so every section is measured at its full height rather than
    // lazily.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {

            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = stringResource(R.string.title_home), color = Colors.Primary.getPrimary(),
                style = TextStyles.headlineH2, lineHeight = 40.sp
            )

        // The same flag disables the top bar's create button, so both entry points for new
        // identifiers follow one rule.
        if (state.isPaidWithoutDeletionDate) {
            Spacer(modifier = Modifier.height(24.dp))
            GenerateNewIdentifierSection(actions, state.showPhoneNumberLimit, loadingState, state.isCloakedPayEnabled)
        }
        DataDeletionStateBanner()
        DataDeletionOnboardingBanner()
        ActionItemsSection(state, model, actions)
        GetStartedSection()

        // The section title is "recently used" when the view model reports identities and "sign
        // ups" otherwise.
        val hasRecentlyUsedIdentities by hiltViewModel<RecentlyUsedIdentityViewModel>().hasIdentities.collectStateDestinationStarted()
        RecentlyUsedIdentitySection(
            title = stringResource(
                if (hasRecentlyUsedIdentities) R.string.network_verification_recently_used else R.string.network_verification_sign_ups
            )
        )
        ReferFriendsSection()
        QuickLinksSection()
        Spacer(modifier = Modifier.height(24.dp))

    }
}


/**
 * Collects account and loading state from the states interface and draws the top bar above the
 * inner content. Top bar callbacks are routed to the actions interface, except the avatar, which
 * opens the drawer passed in.
 */
@Composable
fun HomeScreenOuterContent(
    states: HomeScreenStates,
    actions: HomeScreenActions,
    model: ActionItemsReminderViewModel,
    drawerState: DrawerState,
) {
    // Both flows become Compose state, so any emission recomposes the top bar and the inner
    // content with the same values.
    val userAccountState by states.userAccountState().collectStateActivityStarted()
    val loadingState by states.loadingState().collectStateActivityStarted()
    val scope = rememberCoroutineScope()

    Surface(modifier = Modifier.fillMaxSize(), color = Colors.Surface.getSurface()) {
    Column(Modifier.fillMaxWidth()) {
        HomeTopBar(
            onAvatarClicked = {
                scope.launch { drawerState.open() }
            },
            onUpgradeFreeTrialClicked = actions::onUpgradeFreeTrialClicked,
            onCreateIdentityClicked = actions::createEmptyIdentity,
            onSaleBannerClicked = actions::onNewUserSaleBannerClicked,
            showFreeTrialUpgrade = userAccountState.showNewUserPrompt,
            isLoading = loadingState.showEmptyIdentityCreationLoader,
            earlyBirdSaleData = userAccountState.visibleEarlyBirdSaleData,
            isCreateEnabled = userAccountState.isPaidWithoutDeletionDate
        )
        HomeScreenInnerContent(actions = actions, state = userAccountState, model, loadingState = loadingState)
    }
}
}

/**
 * Draws the optional sale banner above a row holding the avatar, an optional upgrade button, and
 * either a spinner or an add button. Status bar padding is applied only when no banner is shown.
 * isCreateEnabled both disables the add button and changes its tint.
 */
@Composable
fun HomeTopBar(
    onAvatarClicked: () -> Unit,
    onUpgradeFreeTrialClicked: () -> Unit,
    onCreateIdentityClicked: () -> Unit,
    onSaleBannerClicked: () -> Unit,
    showFreeTrialUpgrade: Boolean,
    isLoading: Boolean,
    earlyBirdSaleData: EarlyBirdSaleData? = null,
    isCreateEnabled: Boolean = true
) {
    earlyBirdSaleData?.let {
        EarlyBirdSaleBanner(it, onSaleBannerClicked)
    }
    // The sale banner sits above the bar, so status bar insets are only applied without it
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (earlyBirdSaleData == null) Modifier.statusBarsPadding() else Modifier)
            .padding(start = 18.dp, end = 8.dp)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
            // The avatar is passed an empty name, and a click on it triggers onAvatarClicked,
            // which opens the drawer in HomeScreenOuterContent.
            ContactAvatar(
                Modifier
                    .size(28.dp)
                    .clickable { onAvatarClicked() }, "", false, color = Colors.Brand.brandNavy
            )
        // Weight 1f gives this box all leftover width. The upgrade button is centred between the
        // avatar and the 48 dp slot, and the space stays even when the button is hidden.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
            if (showFreeTrialUpgrade) {
                UpgradeFreeTrialButton(onUpgradeFreeTrialClicked)
            }
        }
        // The fixed 48 dp slot keeps the row's layout unchanged when the spinner and the button
        // swap.
        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            // A progress indicator takes the create button's place while loading
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(26.dp),
                    color = Colors.Primary.accent(),
                    trackColor = Colors.Primary.accent().copy(alpha = 0.3f),
                    strokeCap = StrokeCap.Round
                )
            } else {
                // The icon sets its tint explicitly, which overrides IconButton's own disabled
                // content color. The tint therefore has to switch to the disabled color by hand.
                IconButton(onClick = onCreateIdentityClicked, enabled = isCreateEnabled) {
                    Icon(
                        Icons.Filled.Add,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = if (isCreateEnabled) Colors.Primary.getPrimary() else Colors.Primary.disabled()
                    )
                }
            }
        }
    }
}
