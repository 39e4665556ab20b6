/*
 * Keeps one prebuilt composable lambda per settings route, so a navigation graph can register each
 * destination by referencing a field instead of writing a new lambda. Full-screen routes are typed
 * as AnimatedComposableScope extensions and sheet routes as BottomSheetScope extensions. Every
 * lambda takes a NavBackStackEntry that none of them reads, so no screen here gets route arguments
 * from the entry. Because the values live in an object, each lambda is built once when the object
 * initializes, and the same instance is returned on every access. Only the autofill sheet reads
 * shared state: it takes the navigator from LocalNavigator so it can close itself.
 */
package app.android.cloaked.features.settings

import A.AnimatedComposableScope
import A3.NavBackStackEntry
import G.BottomSheetScope
import androidx.compose.runtime.Composable
import app.android.cloaked.features.autofill.enable.enableAutofillScreen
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
import app.android.cloaked.features.settings.account.mfa.verify.verifyMultiFactorAuthenticationScreen
import app.android.cloaked.features.settings.account.recoverykey.verifypassword.RecoveryKeyVerifyPasswordUi
import app.android.cloaked.features.settings.account.restore.restoreAccountBottomSheetUi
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
import app.android.cloaked.navigation.LocalNavigator

/**
 * Adding a route means adding a field with the matching receiver type. A screen that needs
 * arguments would have to read them from the NavBackStackEntry parameter, which the existing
 * fields ignore.
 */
object ComposableSingletonsSettingsNavigation {

    @JvmField
    val settingsDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        SettingsScreen()
    }

    @JvmField
    val inviteFriendsDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        InviteFriendsScreen()
    }

    @JvmField
    val idTheftProtectionDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        IdTheftProtectionScreen()
    }

    @JvmField
    val cloakedDailyDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        CloakedDailyScreen()
    }

    @JvmField
    val accountSettingsDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        AccountSettingsScreen()
    }

    @JvmField
    val recoveryDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        RecoveryScreen()
    }

    @JvmField
    val addRecoveryDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        AddRecoveryScreen()
    }

    @JvmField
    val changePasswordDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        ChangePasswordScreen()
    }

    @JvmField
    val deleteAccountInfoDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        DeleteAccountInfoScreen()
    }

    @JvmField
    val deleteAccountDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        DeleteAccountScreen()
    }

    @JvmField
    val recoveryKeyVerifyPasswordDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        RecoveryKeyVerifyPasswordUi()
    }

    /**
     * This entry and the four after it are separate multi-factor destinations, each showing one
     * screen with no arguments, so any state shared between these steps has to come from outside
     * the NavBackStackEntry.
     */
    @JvmField
    val multiFactorAuthenticationDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        MultiFactorAuthenticationScreen()
    }

    @JvmField
    val setupMultiFactorAuthenticationDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        SetupMultiFactorAuthenticationScreen()
    }

    @JvmField
    val multiFactorAuthenticationDevicesDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        MultiFactorAuthenticationDevicesScreen()
    }

    @JvmField
    val verifyMultiFactorAuthenticationDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        verifyMultiFactorAuthenticationScreen()
    }

    @JvmField
    val multiFactorTotpSetupDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        MultiFactorTotpSetupScreen()
    }

    @JvmField
    val subscriptionSettingsDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        SubscriptionSettingsScreen()
    }

    @JvmField
    val securityPreferenceDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        SecurityPreferenceScreen()
    }

    @JvmField
    val globalForwardingSettingsDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        GlobalForwardingSettingsScreen()
    }

    @JvmField
    val licenseDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        LicenseScreen()
    }

    @JvmField
    val emailFormatSettingsDestination: @Composable AnimatedComposableScope.(NavBackStackEntry) -> Unit = {
        EmailFormatSettingsScreen()
    }

    /**
     * The navigator is read from LocalNavigator while composing, because a CompositionLocal can
     * only be read during composition. The onDismiss lambda captures that instance and calls
     * popBackStack(null), so dismissing the autofill prompt is a back-stack pop rather than the
     * sheet hiding itself.
     */
    @JvmField
    val enableAutofillSheet: @Composable BottomSheetScope.(NavBackStackEntry) -> Unit = {
        val navigator = LocalNavigator.current
        enableAutofillScreen(
            onDismiss = { navigator.popBackStack(null) }
        )
    }

    /**
     * Unlike the autofill sheet, this sheet and the remaining ones get no dismiss callback from
     * here, so nothing in this object tells them how to close.
     */
    @JvmField
    val contactSyncSheet: @Composable BottomSheetScope.(NavBackStackEntry) -> Unit = {
        ContactSyncPromptScreen()
    }

    @JvmField
    val debugMenuSheet: @Composable BottomSheetScope.(NavBackStackEntry) -> Unit = {
        DebugMenuScreen()
    }

    @JvmField
    val restoreAccountSheet: @Composable BottomSheetScope.(NavBackStackEntry) -> Unit = {
        restoreAccountBottomSheetUi()
    }

    @JvmField
    val enableNotificationSheet: @Composable BottomSheetScope.(NavBackStackEntry) -> Unit = {
        EnableNotificationScreen()
    }
}
