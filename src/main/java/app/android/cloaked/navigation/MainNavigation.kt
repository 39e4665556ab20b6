/*
 * Builds the app's top-level navigation: one NavHost whose NavController also carries a
 * BottomSheetNavigator, so full screens and modal sheets share a single back stack, with a
 * full-screen lock layer drawn over it. MainNavigationNavHost creates the sheet state, the sheet
 * navigator and the controller. It hands the controller to the LocalNavigator instance once
 * composition commits, then draws the NavHost inside a ModalBottomSheetLayout. mainNavGraph fills
 * that NavHost through feature registration helpers and its own screen and sheet entries, many of
 * them keyed by the toString of a Destination class, so callers must navigate with that same
 * string. While the value collected from featureFlagsReady is true, a touch-absorbing box and a
 * fading locked composable cover everything the NavHost draws.
 */
package app.android.cloaked.navigation

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.features.activity.detail.addActivityDetailBottomSheets
import app.android.cloaked.features.activity.detail.addNavGraph
import app.android.cloaked.features.autofill.addAutofillVaultGraph
import app.android.cloaked.features.categories.IdentityCategoriesScreen
import app.android.cloaked.features.categories.create.CreateCategoryBottomSheet
import app.android.cloaked.features.categories.edit.AddToCategoryScreen
import app.android.cloaked.features.categories.edit.EditCategoryBottomSheet
import app.android.cloaked.features.breachdetection.DataBreachChangeLoginPromptDestination
import app.android.cloaked.features.breachdetection.DataBreachesDestination
import app.android.cloaked.features.breachdetection.animatedScreen
import app.android.cloaked.features.breachdetection.changeLoginPromptSheet
import app.android.cloaked.features.callslog.voicemailTranscriptSheet
import app.android.cloaked.features.contacts.details.animatedContactNameInput
import app.android.cloaked.features.contacts.details.animatedNumbersExplanation
import app.android.cloaked.features.contacts.details.bottomSheetAddApprovedContact
import app.android.cloaked.features.contacts.details.bottomSheetApproveSuccess
import app.android.cloaked.features.contacts.details.bottomSheetEditContactName
import app.android.cloaked.features.contacts.details.bottomSheetPendingContact
import app.android.cloaked.features.contacts.details.bottomSheetUnblockConfirmation
import app.android.cloaked.features.contacts.details.contactDetailsScreen
import app.android.cloaked.features.datadeletion.DDPhoneScanWebviewDestination
import app.android.cloaked.features.datadeletion.DataDeletionRemovalDestination
import app.android.cloaked.features.datadeletion.onboarding.addDDOnboardingGraph
import app.android.cloaked.features.datadeletion.phoneScanScreen
import app.android.cloaked.features.datadeletion.removalScreen
import app.android.cloaked.features.datadeletion.reviewFormScreen
import app.android.cloaked.features.datadeletion.reviewSubmissionScreen
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.home.actionItemsScreen
import app.android.cloaked.features.home.addPhoneNumberSuccessScreen
import app.android.cloaked.features.home.addUsPhoneNumberScreen
import app.android.cloaked.features.home.sampleIdentityGeneratedScreen
import app.android.cloaked.features.home.updateSampleIdentityNameScreen
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.addIdentityDetailNavGraph
import app.android.cloaked.features.identity.detail.addTotpSheet
import app.android.cloaked.features.identity.detail.assignCategorySheet
import app.android.cloaked.features.identity.detail.attachTotpSheet
import app.android.cloaked.features.identity.detail.changeCommunicationSettingSheet
import app.android.cloaked.features.identity.detail.changeForwardingSettingSheet
import app.android.cloaked.features.identity.detail.changePhoneLockedStateSheet
import app.android.cloaked.features.identity.detail.cloakIdentifiersInfoSheet
import app.android.cloaked.features.identity.detail.cloakNotesOptionsSheet
import app.android.cloaked.features.identity.detail.composeActivitySheet
import app.android.cloaked.features.identity.detail.editCloakNotesSheet
import app.android.cloaked.features.identity.detail.editCloakWebsiteSheet
import app.android.cloaked.features.identity.detail.editPasswordSheet
import app.android.cloaked.features.identity.detail.identityNameInputSheet
import app.android.cloaked.features.identity.detail.sampleIdentityCompletedSheet
import app.android.cloaked.features.identity.detail.totpOptionsSheet
import app.android.cloaked.features.inbox.multipleContactsSheet
import app.android.cloaked.features.inbox.singleContactSheet
import app.android.cloaked.features.login.addPreAuthNavGraph
import app.android.cloaked.features.paywall.addSubscriptionsBottomSheets
import app.android.cloaked.features.paywall.recoveryKeySubscriptionPromptRoute
import app.android.cloaked.features.profile.addressScreen
import app.android.cloaked.features.profile.birthdayScreen
import app.android.cloaked.features.profile.genderScreen
import app.android.cloaked.features.profile.nameScreen
import app.android.cloaked.features.profile.overviewScreen
import app.android.cloaked.features.search.numberCleanupScreen
import app.android.cloaked.features.settings.registerBottomSheets
import app.android.cloaked.features.settings.registerScreens
import app.android.cloaked.features.totp.attach.AttachTotpDestination
import app.android.cloaked.features.wallet.addWalletDestinations
import app.android.cloaked.mainactivity.MainActivityViewModel
import app.android.cloaked.navigation.bottomnav.BottomNavigationUi
import app.android.cloaked.navigation.bottomnav.addBottomSheet
import app.android.cloaked.navigation.bottomnav.addDestinationBottomSheet
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.appLockedComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.appOnBoardingComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.enableBiometricsPromptComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.getStartedChecklistComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.getStartedChecklistRewardsComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.inviteFriendsComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.inviteFriendsQrCodeComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.numberLockingAnnouncementComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.recoveryKeyVerifyPasswordComposable
import app.android.cloaked.navigation.ComposableSingletons.MainNavigation.saveRecoveryKeyComposable
import app.android.cloaked.utils.ui.compose.LocalIsInsideBottomNavigation
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ModalBottomSheetLayout

/**
 * Main nav host
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun MainNavigationNavHost(
    startDestination: NewDestination,
    mainActivityViewModel: MainActivityViewModel,
    deepLinkIntentExtras: Bundle?
) {
    // The navigator read from the composition local; it gets this host's controller only through
    // the effect below, not at this point.
    val navigator = LocalNavigator.current

    // Starts hidden. skipHalfExpanded makes sheets move straight between hidden and fully
    // expanded, with no half-height resting state.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Keyed on sheetState, so a new BottomSheetNavigator is built only if the state object
    // changes. Recompositions reuse the same instance, which both the NavController and
    // ModalBottomSheetLayout must hold for sheet destinations to appear inside this layout.
    val bottomSheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
    // Passing the sheet navigator here adds it to the controller's navigators. Bottom-sheet
    // destinations then push onto the same back stack as full screens, and popBackStack closes
    // them like any other entry.
    val navController = rememberNavController(bottomSheetNavigator)

    // Attach navController to the navigator
    LaunchedEffect(navController, navigator) {
        // Runs after the first composition commits, and again whenever navController or navigator
        // changes identity, so the navigator keeps pointing at the live controller. Anything that
        // asks the navigator to navigate before this first runs does so before the controller is
        // attached.
        navigator.setMainNavController(navController)
    }

    // Collected as Compose state: true shows the blocking box and the locked composable below,
    // false removes them. A change recomposes this function, but the NavHost keeps its state
    // because ModalBottomSheetLayout stays first in the Box and never moves in the tree.
    val isLocked by mainActivityViewModel.featureFlagsReady.collectStateActivityStarted()

    // Box children stack in call order, so anything placed after ModalBottomSheetLayout draws over
    // the whole navigation, open sheets included.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // With a transparent sheet background, the layout paints no sheet colour of its own, and
        // each sheet's content must draw its own surface and shape.
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetBackgroundColor = Color.Transparent
        ) {
            // The false value of LocalIsInsideBottomNavigation reaches every destination drawn inside this
            // NavHost, including bottom sheets. A screen that needs true must provide it again
            // lower in the tree.
            CompositionLocalProvider(LocalIsInsideBottomNavigation provides false) {
                // startDestination.route must equal a route registered by mainNavGraph or by one
                // of the graphs it adds, or the host cannot resolve its start. main_nav_graph is
                // the route of this whole graph, the name to use when popping to it or looking it
                // up.
                NavHost(
                    navController = navController,
                    startDestination = startDestination.route,
                    route = "main_nav_graph"
                ) {
                    // Builds the whole graph in one pass. deepLinkIntentExtras goes through
                    // unchanged to the autofill graph and to the bottom navigation screen.
                    mainNavGraph(navController, deepLinkIntentExtras)
                }
            }
        }

        // Overlay that swallows touches when locked
        if (isLocked) {
            // clickable with an empty handler consumes taps so they never reach the screens
            // beneath. This box appears and disappears at once, while the locked composable fades
            // over 100 ms. Input is therefore blocked for the whole fade-in and released as soon
            // as isLocked turns false, even while the fade-out is still visible.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { }
            )
        }

        // "Locked" Composable that appears when the app is locked
        AnimatedVisibility(
            visible = isLocked, enter = fadeIn(
                animationSpec = tween(durationMillis = 100)
            ),
            exit = fadeOut(
                animationSpec = tween(durationMillis = 100)
            )
        ) {
            // Drawn last, above the touch-absorbing box, for as long as isLocked is true plus the
            // 100 ms exit fade.
            appLockedComposable()
        }
    }

}

/**
 * Registers the destinations reachable from the main NavHost. Order matters because popBackstack
 * must be declared before the sheet calls that use it. Each route string has to stay distinct
 * across this function and the feature helpers it calls. Screens go through animatedComposable,
 * which takes optional status and navigation bar styles. Sheets go through addBottomSheet or
 * addDestinationBottomSheet, each with a callback that closes the sheet.
 */
private fun NavGraphBuilder.mainNavGraph(navController: NavHostController, deepLinkIntentExtras: Bundle?) {
    // The login graph is the only helper here that receives the controller itself. The others get
    // nothing, the deep-link extras, or a close callback.
    addPreAuthNavGraph(navController)
    addNavGraph()
    // Receives the same Bundle handed to MainNavigationNavHost, which may be null as its type
    // allows.
    addAutofillVaultGraph(
        deepLinkIntentExtras = deepLinkIntentExtras
    )
    // The route is the class's toString, so navigation calls must produce the identical string,
    // and renaming or moving Destination.ContactDetails changes the route. SystemBarStyle.auto
    // with transparent scrims asks for a see-through status bar whose icons follow the system
    // light or dark mode.
    animatedComposable(
        route = Destination.ContactDetails::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = contactDetailsScreen
    )

    // SystemBarStyle.dark asks for light status bar icons whatever the system theme, unlike the
    // auto style used on the screen above.
    animatedComposable(
        route = Destination.CloakedNumbersExplanation::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        content = animatedNumbersExplanation
    )

    // No statusBarStyle is passed, so this screen gets whatever default animatedComposable uses
    // for that parameter.
    animatedComposable(
        Destination.ContactNameInput::class.toString(),
        content = animatedContactNameInput
    )

    // Both scrims use the theme's Colors.transparent, where most other screens here use
    // Color.Transparent. The next screen does the same.
    animatedComposable(
        route = Destination.AddUsPhoneNumber::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb()),
        content = addUsPhoneNumberScreen
    )

    animatedComposable(
        route = Destination.AddPhoneNumberSuccess::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb()),
        content = addPhoneNumberSuccessScreen
    )

    // One lambda shared by the sheets registered below. popBackStack removes the top back stack
    // entry, which is the sheet while one is showing on top, and its Boolean result is dropped.
    val popBackstack: () -> Unit = { navController.popBackStack() }
    // addDestination and addDestinationBottomSheet take a destination object instead of a
    // class-name route, so the route string comes from that object.
    addDestination(
        destination = DataBreachesDestination,
        content = animatedScreen
    )

    // A sheet keyed by a destination object, closed through the shared popBackstack like the
    // class-keyed sheets further down.
    addDestinationBottomSheet(
        destination = DataBreachChangeLoginPromptDestination,
        popBackstack = popBackstack,
        content = changeLoginPromptSheet
    )

    // The two data deletion screens are registered by destination object and pass no bar styles.
    addDestination(
        destination = DataDeletionRemovalDestination,
        content = removalScreen
    )
    addDestination(
        destination = DDPhoneScanWebviewDestination,
        content = phoneScanScreen
    )

    // No bar styles are passed, so both review screens fall back to animatedComposable's defaults.
    animatedComposable(
        route = Destination.DDReviewSubmissionDestination::class.toString(),
        content = reviewSubmissionScreen
    )
    animatedComposable(
        route = Destination.DDReviewFormSubmissionDestination::class.toString(),
        content = reviewFormScreen
    )
    addIdentityDetailNavGraph { }

    // This and the next four profile screens all request the same transparent auto status bar
    // style and no navigation bar style.
    animatedComposable(
        route = Destination.ManageProfile::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = overviewScreen
    )
    animatedComposable(
        route = Destination.ProfileNameScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = nameScreen
    )

    animatedComposable(
        route = Destination.ProfileBirthdayScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = birthdayScreen
    )

    animatedComposable(
        route = Destination.GenderSelectionScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = genderScreen
    )

    animatedComposable(
        route = Destination.ProfileAddressScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = addressScreen
    )

    // Settings screens, registered with no close callback. Their bottom sheets are added
    // separately by registerBottomSheets further down.
    registerScreens()

    // Reached by the route string of Destination.RecoveryKeySubscriptionPrompt, with the
    // transparent auto status bar style.
    animatedComposable(
        route = Destination.RecoveryKeySubscriptionPrompt::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = recoveryKeySubscriptionPromptRoute
    )
    addDDOnboardingGraph()

    // The wallet destinations get their own lambda that pops this controller, the same action as
    // popBackstack.
    addWalletDestinations {
        navController.popBackStack()
    }

    // Class-name routes for sheets follow the same rule as for screens: the opener must navigate
    // with the toString of Destination.VoicemailTranscript.
    addBottomSheet(
        route = Destination.VoicemailTranscript::class.toString(),
        popBackstack = popBackstack,
        content = voicemailTranscriptSheet
    )

    // The contact sheets from here through EditContactName all close through the same shared
    // popBackstack.
    addBottomSheet(
        route = Destination.AddApprovedContact::class.toString(),
        popBackstack = popBackstack,
        content = bottomSheetAddApprovedContact
    )

    addBottomSheet(
        route = Destination.UnblockConfirmation::class.toString(),
        popBackstack = popBackstack,
        content = bottomSheetUnblockConfirmation
    )

    addBottomSheet(
        route = Destination.PendingContactDetailsBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = bottomSheetPendingContact
    )

    addBottomSheet(
        route = Destination.ApproveContactSuccess::class.toString(),
        popBackstack = popBackstack,
        content = bottomSheetApproveSuccess
    )

    addBottomSheet(
        route = Destination.EditContactName::class.toString(),
        popBackstack = popBackstack,
        content = bottomSheetEditContactName
    )

    addBottomSheet(
        route = Destination.CreateSampleIdentitySheet::class.toString(),
        popBackstack = popBackstack,
        content = actionItemsScreen
    )

    addBottomSheet(
        route = Destination.SampleIdentityUpdateNameSheet::class.toString(),
        popBackstack = popBackstack,
        content = updateSampleIdentityNameScreen
    )

    addBottomSheet(
        route = Destination.SampleIdentityGenerationCompletedSheet::class.toString(),
        popBackstack = popBackstack,
        content = sampleIdentityGeneratedScreen
    )

    // Registered among class-name sheets, but the IdentityDestination object supplies its own
    // route.
    addDestinationBottomSheet(
        destination = IdentityDestination.SampleIdentityCompletedSheet,
        popBackstack = popBackstack,
        content = sampleIdentityCompletedSheet
    )

    // The identity detail sheets from here down to CloakIdentifiersInfo use class-name routes.
    // Their content comes from the identity detail package.
    addBottomSheet(
        route = Destination.CloakEditPasswordBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = editPasswordSheet
    )

    addBottomSheet(
        route = Destination.AddTotp::class.toString(),
        popBackstack = popBackstack,
        content = addTotpSheet
    )
    addBottomSheet(
        route = Destination.TotpOptions::class.toString(),
        popBackstack = popBackstack,
        content = totpOptionsSheet
    )
    addBottomSheet(
        route = Destination.IdentityNameInput::class.toString(),
        popBackstack = popBackstack,
        content = identityNameInputSheet
    )
    addBottomSheet(
        route = Destination.EditCloakWebsite::class.toString(),
        popBackstack = popBackstack,
        content = editCloakWebsiteSheet
    )

    // Another object-keyed sheet. Its route depends on IdentityDestination.AssignCategorySheet
    // rather than on a class name.
    addDestinationBottomSheet(
        destination = IdentityDestination.AssignCategorySheet,
        popBackstack = popBackstack,
        content = assignCategorySheet
    )

    addBottomSheet(
        route = Destination.ChangePhoneLockedStateBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = changePhoneLockedStateSheet
    )

    addBottomSheet(
        route = Destination.ChangeCommunicationSettingBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = changeCommunicationSettingSheet
    )

    addBottomSheet(
        route = Destination.ChangeForwardingSettingBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = changeForwardingSettingSheet
    )

    addBottomSheet(
        route = Destination.CloakNotesOptions::class.toString(),
        popBackstack = popBackstack,
        content = cloakNotesOptionsSheet
    )

    addBottomSheet(
        route = Destination.EditCloakNotes::class.toString(),
        popBackstack = popBackstack,
        content = editCloakNotesSheet
    )

    addBottomSheet(
        route = Destination.CloakIdentifiersInfo::class.toString(),
        popBackstack = popBackstack,
        content = cloakIdentifiersInfoSheet
    )

    // The destination object comes from the totp attach package, while the sheet content comes
    // from identity detail.
    addDestinationBottomSheet(
        destination = AttachTotpDestination,
        popBackstack = popBackstack,
        content = attachTotpSheet
    )

    addDestinationBottomSheet(
        destination = IdentityDestination.ComposeActivityBottomSheet,
        popBackstack = popBackstack,
        content = composeActivitySheet
    )

    // The inbox contact action sheets, single and multiple, close through the shared popBackstack.
    addBottomSheet(
        route = Destination.SingleContactActionsBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = singleContactSheet
    )

    addBottomSheet(
        route = Destination.MultipleContactsActionsBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = multipleContactsSheet
    )

    // The categories screen (opened from the identities tab) and its create, edit and
    // add-to-category destinations; the edit sheet and the add-to-category screen read the
    // "category" argument their destinations put.
    animatedComposable(
        route = Destination.IdentityCategories::class.toString(),
        content = { IdentityCategoriesScreen() }
    )

    addBottomSheet(
        route = Destination.CreateCategory::class.toString(),
        popBackstack = popBackstack,
        content = { CreateCategoryBottomSheet() }
    )

    addBottomSheet(
        route = Destination.EditCategoryBottomSheet::class.toString(),
        popBackstack = popBackstack,
        content = { EditCategoryBottomSheet() }
    )

    animatedComposable(
        route = Destination.AddToCategory::class.toString(),
        content = { AddToCategoryScreen() }
    )

    // The identities list's number cleanup bar opens this screen with the expired numbers.
    numberCleanupScreen(Destination.NumberCleanUp::class.toString())

    // These three helpers each get a separate lambda that pops the controller, so closing one of
    // their sheets removes only the top back stack entry.
    registerBottomSheets {
        navController.popBackStack()
    }

    addSubscriptionsBottomSheets {
        navController.popBackStack()
    }

    addActivityDetailBottomSheets {
        navController.popBackStack()
    }

    // No bar styles are passed. Its content lambda calls BottomNavigationUi with the same
    // deepLinkIntentExtras the autofill graph received.
    animatedComposable(
        route = Destination.BottomNavigation::class.toString()
    ) {
        BottomNavigationUi(deepLinkIntentExtras)
    }


    // The screens from here to the end take their content from composables imported above rather
    // than from feature registration functions.
    animatedComposable(
        route = Destination.EnableBiometricPrompt::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = enableBiometricsPromptComposable
    )
    // Requests transparent auto styles for both the status bar and the navigation bar, the only
    // screen here with auto on both.
    animatedComposable(
        route = Destination.AppOnBoardingScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = appOnBoardingComposable
    )
    // Light status bar icons from the dark style, with a navigation bar that follows the theme.
    // The QR code, rewards and number locking screens use the same pair.
    animatedComposable(
        route = Destination.InviteFriends::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = inviteFriendsComposable
    )
    animatedComposable(
        route = Destination.InviteFriendsQrCode::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = inviteFriendsQrCodeComposable
    )
    // The checklist sets only a status bar style, so its navigation bar keeps animatedComposable's
    // default, unlike the rewards screen after it.
    animatedComposable(
        route = Destination.GetStartedChecklist::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = getStartedChecklistComposable
    )
    animatedComposable(
        route = Destination.GetStartedChecklistRewards::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = getStartedChecklistRewardsComposable
    )
    animatedComposable(
        route = Destination.NumberLockingAnnouncement::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = numberLockingAnnouncementComposable
    )

    // Both recovery key screens request only the transparent auto status bar style.
    animatedComposable(
        route = Destination.RecoveryKeyVerifyPassword::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = recoveryKeyVerifyPasswordComposable
    )

    animatedComposable(
        route = Destination.SaveRecoveryKey::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = saveRecoveryKeyComposable
    )
}
