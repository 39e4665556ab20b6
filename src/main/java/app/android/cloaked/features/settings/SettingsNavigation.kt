package app.android.cloaked.features.settings

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navDeepLink
import app.android.cloaked.features.settings.account.mfa.totp.MFATotpSetupDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.bottomnav.addBottomSheet
import app.android.cloaked.navigation.bottomnav.addBottomSheetWithLinks
import app.android.cloaked.navigation.composableDestination
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.navigation.composableWithDeepLinks

/**
 * Registers every settings screen in the graph; route strings must be unique within the graph, and
 * screens that pass a class name reach the same screen only when navigation uses the identical
 * string.
 */
fun NavGraphBuilder.settingsNav() {
    // Settings Main
    composableDestination(
        SettingsDestination.Main,
        content = {
            SettingsScreen()
        },
    )

    // Invite Friends
    composableRoute(
        destination = Destination.InviteFriends::class.toString(),
        enter = SystemBarStyle.dark(Color.Transparent.toArgb()),
        exit = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            InviteFriendsScreen()
        },
    )

    // ID Theft Protection
    composableRoute(
        destination = Destination.IdTheftProtection::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            IdTheftProtectionScreen()
        },
    )

    // Like the others, the route is KClass.toString(), which looks like "class " followed by the
    // qualified name, so renaming or moving the class changes the route.
    composableRoute(
        destination = Destination.CloakedDaily::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            CloakedDailyScreen()
        },
    )

    // Account Settings
    composableRoute(
        destination = Destination.AccountSettings::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            AccountSettingsScreen()
        },
    )

    // Recovery
    composableWithDeepLinks(
        destination = SettingsDestination.SetRecovery,
        deepLinks = listOf(
            navDeepLink {
                uriPattern = "cloaked://" + SettingsDestination.SetRecovery.buildRoute()
            },
        ),
        content = {
            RecoverySettingsScreen()
        },
    )

    // Add recovery
    composableRoute(
        destination = Destination.AddRecovery::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            AddRecoveryScreen()
        },
    )

    // Password Change
    composableRoute(
        destination = Destination.ChangePassword::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            ChangePasswordScreen()
        },
    )

    // Delete Account Info
    composableRoute(
        destination = Destination.DeleteAccountInfo::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            DeleteAccountInformationScreen()
        },
    )

    // Delete Account
    composableRoute(
        destination = Destination.DeleteAccount::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            DeleteAccountScreen()
        },
    )

    // Only enter is passed here, so the exit style is whatever default composableRoute applies,
    // unlike Invite Friends, which sets both.
    composableRoute(
        destination = Destination.RecoveryKeyVerifyPassword::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            RecoveryKeyVerifyPasswordScreen()
        },
    )

    composableRoute(
        destination = Destination.MultiFactorAuthentication::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            MultiFactorAuthenticationScreen()
        },
    )

    composableRoute(
        destination = Destination.SetupMultiFactorAuthentication::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            SetupMultiFactorAuthenticationScreen()
        },
    )

    composableRoute(
        destination = Destination.MultiFactorAuthenticationDevices::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            MultiFactorAuthenticationDevicesScreen()
        },
    )

    composableRoute(
        destination = Destination.VerifyMultiFactorAuthentication::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            VerifyMultiFactorAuthenticationScreen()
        },
    )

    // MFA TOTP
    composableRoute(
        destination = MFATotpSetupDestination.buildRoute(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            MultiFactorTotpSetupScreen()
        },
    )

    // Subscription
    composableWithDeepLinks(
        destination = SettingsDestination.SubscriptionSettings,
        deepLinks = listOf(
            navDeepLink {
                uriPattern = "cloaked://" + SettingsDestination.SubscriptionSettings.buildRoute()
            },
        ),
        content = {
            SubscriptionSettingsScreen()
        },
    )

    // Security Settings
    composableRoute(
        destination = Destination.SecurityScreen::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            SecurityScreen()
        },
    )

    // Global Forwarding Settings
    composableWithDeepLinks(
        destination = SettingsDestination.GlobalForwarding,
        deepLinks = listOf(
            navDeepLink {
                uriPattern = "cloaked://" + SettingsDestination.GlobalForwarding.buildRoute()
            },
        ),
        content = {
            GlobalForwardingSettingsScreen()
        },
    )

    // License
    composableRoute(
        destination = Destination.LicenseScreen::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            LicenseScreen()
        },
    )

    // Email Format Settings
    composableRoute(
        destination = Destination.EmailFormatSettings::class.toString(),
        enter = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = {
            EmailFormatSettingsScreen()
        },
    )
}

/**
 * Registers the bottom sheets in the graph; each one gets the same closeBottomSheet callback,
 * which the hosting caller supplies to dismiss the sheet.
 */
fun NavGraphBuilder.registerBottomSheets(closeBottomSheet: () -> Unit) {
    // Enable Autofill Bottom Sheet
    addBottomSheet(
        destination = Destination.EnableAutofill::class.toString(),
        closeBottomSheet = closeBottomSheet,
        content = {
            EnableAutofillSheet()
        },
    )

    // Enable Contact Sync Bottom Dialog
    addBottomSheetWithLinks(
        destination = Destination.ContactsPermissionDialog::class.toString(),
        closeBottomSheet = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            ContactsPermissionDialog()
        },
    )

    // Enable Debug Menu
    addBottomSheetWithLinks(
        destination = Destination.DebugMenu::class.toString(),
        closeBottomSheet = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            DebugMenuBottomSheet()
        },
    )

    // Restore Account Bottom Sheet
    addBottomSheetWithLinks(
        destination = Destination.RestoreAccount::class.toString(),
        closeBottomSheet = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            RestoreAccountBottomSheet()
        },
    )

    // Enable Push Notification Bottom Dialog
    addBottomSheetWithLinks(
        destination = Destination.PushNotificationPermissionDialog::class.toString(),
        closeBottomSheet = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
        content = {
            EnablePushNotificationsDialog()
        },
    )
}
