package app.android.cloaked.features.settings

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navDeepLink
import app.android.cloaked.features.autofill.enable.EnableAutofillScreen
import app.android.cloaked.features.contacts.ContactSyncPromptScreen
import app.android.cloaked.features.notification.EnableNotificationScreen
import app.android.cloaked.features.settings.account.AccountSettingsScreen
import app.android.cloaked.features.settings.account.changepassword.ChangePasswordScreen
import app.android.cloaked.features.settings.account.delete.DeleteAccountInfoScreen
import app.android.cloaked.features.settings.account.delete.DeleteAccountScreen
import app.android.cloaked.features.settings.account.mfa.MultiFactorAuthenticationScreen
import app.android.cloaked.features.settings.account.mfa.devices.MultiFactorAuthenticationDevicesScreen
import app.android.cloaked.features.settings.account.mfa.setup.SetupMultiFactorAuthenticationScreen
import app.android.cloaked.features.settings.account.mfa.totp.MultiFactorTotpSetupScreen
import app.android.cloaked.features.settings.account.mfa.verify.VerifyMultiFactorAuthenticationScreen
import app.android.cloaked.features.settings.account.recoverykey.verifypassword.RecoveryKeyVerifyPasswordUi
import app.android.cloaked.features.settings.account.restore.RestoreAccountBottomSheetUi
import app.android.cloaked.features.settings.account.subscription.SubscriptionSettingsScreen
import app.android.cloaked.features.settings.cloakeddaily.CloakedDailyScreen
import app.android.cloaked.features.settings.debugmenu.DebugMenuScreen
import app.android.cloaked.features.settings.email.EmailFormatSettingsScreen
import app.android.cloaked.features.settings.forwarding.GlobalForwardingSettingsScreen
import app.android.cloaked.features.settings.idtheft.IdTheftProtectionScreen
import app.android.cloaked.features.settings.invitefriends.InviteFriendsScreen
import app.android.cloaked.features.settings.license.LicenseScreen
import app.android.cloaked.features.settings.recovery.RecoveryScreen
import app.android.cloaked.features.settings.recovery.add.AddRecoveryScreen
import app.android.cloaked.features.settings.security.SecurityPreferenceScreen
import app.android.cloaked.features.settings.account.mfa.totp.MFATotpSetupDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.bottomnav.addBottomSheet
import app.android.cloaked.navigation.addDestination
import app.android.cloaked.navigation.animatedComposable

/**
 * Routes built with ::class.toString() depend on the class's name and on Kotlin's KClass string
 * form. Renaming or moving a Destination class therefore changes the route, and any navigate call
 * must build the string the same way. Invite Friends is the only screen here that asks for a dark
 * status bar style, which keeps light icons whatever the theme, and the only one that sets
 * navigationBarStyle.
 */
fun NavGraphBuilder.registerScreens() {
    // Settings Main
    addDestination(
        SettingsDestination.Main,
        content = {
            SettingsScreen()
        },
    )

    // Invite Friends
    animatedComposable(
        route = Destination.InviteFriends::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            InviteFriendsScreen()
        },
    )

    // ID Theft Protection
    animatedComposable(
        route = Destination.IdTheftProtection::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            IdTheftProtectionScreen()
        },
    )

    // Cloaked Daily uses the same transparent auto status bar as its neighbours. It passes no
    // navigationBarStyle, so whatever default animatedComposable has applies.
    animatedComposable(
        route = Destination.CloakedDaily::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            CloakedDailyScreen()
        },
    )

    // Account Settings
    animatedComposable(
        route = Destination.AccountSettings::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            AccountSettingsScreen()
        },
    )

    // Recovery
    addDestination(
        destination = SettingsDestination.SetRecovery,
        deepLinks = listOf(
            navDeepLink {
                uriPattern = "cloaked://" + SettingsDestination.SetRecovery.buildRoute()
            },
        ),
        content = {
            RecoveryScreen()
        },
    )

    // Add recovery
    animatedComposable(
        route = Destination.AddRecovery::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            AddRecoveryScreen()
        },
    )

    // Password Change
    animatedComposable(
        route = Destination.ChangePassword::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            ChangePasswordScreen()
        },
    )

    // Delete Account Info
    animatedComposable(
        route = Destination.DeleteAccountInfo::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            DeleteAccountInfoScreen()
        },
    )

    // Delete Account
    animatedComposable(
        route = Destination.DeleteAccount::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            DeleteAccountScreen()
        },
    )

    // The recovery key password check is registered like the account screens, with a transparent
    // auto status bar and no deep link.
    animatedComposable(
        route = Destination.RecoveryKeyVerifyPassword::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            RecoveryKeyVerifyPasswordUi()
        },
    )

    // The multi-factor authentication overview, setup, device list and verification screens each
    // get their own class-name route. The TOTP step after them is the only route in this function
    // built from a destination's buildRoute() rather than a class name.
    animatedComposable(
        route = Destination.MultiFactorAuthentication::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            MultiFactorAuthenticationScreen()
        },
    )

    animatedComposable(
        route = Destination.SetupMultiFactorAuthentication::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            SetupMultiFactorAuthenticationScreen()
        },
    )

    animatedComposable(
        route = Destination.MultiFactorAuthenticationDevices::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            MultiFactorAuthenticationDevicesScreen()
        },
    )

    animatedComposable(
        route = Destination.VerifyMultiFactorAuthentication::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            VerifyMultiFactorAuthenticationScreen()
        },
    )

    // MFA TOTP
    animatedComposable(
        route = MFATotpSetupDestination.buildRoute(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            MultiFactorTotpSetupScreen()
        },
    )

    // Subscription
    addDestination(
        destination = SettingsDestination.SubscriptionSettings,
        deepLinks = listOf(
            navDeepLink {
                // This deep link has the same shape as SetRecovery. The destination object
                // supplies the slide transition and transparent status bar, so neither is passed
                // here.
                uriPattern = "cloaked://" + SettingsDestination.SubscriptionSettings.buildRoute()
            },
        ),
        content = {
            SubscriptionSettingsScreen()
        },
    )

    // Security Settings
    animatedComposable(
        route = Destination.SecurityScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            SecurityPreferenceScreen()
        },
    )

    // Global Forwarding Settings
    addDestination(
        destination = SettingsDestination.GlobalForwarding,
        deepLinks = listOf(
            navDeepLink {
                // This is the last of the three deep-linked routes; its link follows the
                // forwarding route string in SettingsDestination.
                uriPattern = "cloaked://" + SettingsDestination.GlobalForwarding.buildRoute()
            },
        ),
        content = {
            GlobalForwardingSettingsScreen()
        },
    )

    // License
    animatedComposable(
        route = Destination.LicenseScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            LicenseScreen()
        },
    )

    // Email Format Settings
    animatedComposable(
        route = Destination.EmailFormatSettings::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            EmailFormatSettingsScreen()
        },
    )
}

/**
 * Every sheet receives the same closeBottomSheet as popBackstack; only the autofill sheet also
 * hands it to its content as onDismissClicked. The other four sheets pass empty argument and
 * deep-link lists explicitly, while autofill leaves those parameters at addBottomSheet's defaults.
 * As in registerScreens, routes are class-name strings, so navigation to a sheet must use the same
 * Destination class.
 */
fun NavGraphBuilder.registerBottomSheets(closeBottomSheet: () -> Unit) {
    // Enable Autofill Bottom Sheet
    addBottomSheet(
        route = Destination.EnableAutofill::class.toString(),
        popBackstack = closeBottomSheet,
        content = {
            EnableAutofillScreen(isBottomSheet = true, onDismissClicked = closeBottomSheet)
        },
    )

    // Enable Contact Sync Bottom Dialog
    addBottomSheet(
        route = Destination.ContactsPermissionDialog::class.toString(),
        popBackstack = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            ContactSyncPromptScreen()
        },
    )

    // Enable Debug Menu
    addBottomSheet(
        route = Destination.DebugMenu::class.toString(),
        popBackstack = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            DebugMenuScreen()
        },
    )

    // Restore Account Bottom Sheet
    addBottomSheet(
        route = Destination.RestoreAccount::class.toString(),
        popBackstack = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            RestoreAccountBottomSheetUi()
        },
    )

    // Enable Push Notification Bottom Dialog
    addBottomSheet(
        route = Destination.PushNotificationPermissionDialog::class.toString(),
        popBackstack = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            EnableNotificationScreen(isBottomSheet = true)
        },
    )
}
