/*
 * Stores one ready-made composable lambda per screen of the main navigation graph. Each lambda
 * only calls its screen with no arguments, so the graph setup can pass a stored value as
 * destination content instead of building a new lambda at each use. Every value is a `val` inside
 * an object, so it is created once when that object is first used, and each later read returns the
 * same instance.
 */
package app.android.cloaked.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.applock.AppLockedScreen
import app.android.cloaked.features.identity.communication.announcement.NumberLockingAnnouncementScreen
import app.android.cloaked.features.login.biometrics.EnableBiometricsPromptScreen
import app.android.cloaked.features.settings.account.recoverykey.save.SaveRecoveryKeyScreen
import app.android.cloaked.features.settings.account.recoverykey.verifypassword.RecoveryKeyVerifyPasswordUi
import app.android.cloaked.features.settings.checklist.GetStartedChecklistUi
import app.android.cloaked.features.settings.checklist.rewards.GetStartedChecklistRewardsUi
import app.android.cloaked.features.settings.invitefriends.InviteFriendsScreen
import app.android.cloaked.features.settings.invitefriends.qrcode.InviteFriendsQrCodeScreen
import app.android.cloaked.features.settings.onboarding.AppOnBoardingScreen

/**
 * Groups the holder objects. Code reaches a lambda through a nested path such as
 * `ComposableSingletons.MainNavigation.appLockedComposable`.
 */
object ComposableSingletons {
    // Shared composable content for the screens of the main navigation graph.
    // Not MainNavigationKt: the Compose compiler makes a class of that JVM name for MainNavigation.kt's own lambdas.
    object MainNavigation {
        /**
         * Unlike the others, this lambda has an `AnimatedVisibilityScope` receiver and takes no
         * `NavBackStackEntry`. It therefore fits an `AnimatedVisibilityScope.() -> Unit` content
         * slot, not the destination signature used below.
         */
        val appLockedComposable: @Composable AnimatedVisibilityScope.() -> Unit = {
            AppLockedScreen()
        }

        /**
         * The AnimatedContentScope receiver and NavBackStackEntry argument are not used in the body; the screen needs nothing
         * from the caller.
         */
        val enableBiometricsPromptComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            EnableBiometricsPromptScreen()
        }

        /**
         * This and every following lambda share the destination signature and ignore their entry.
         * A screen that needs route arguments would need its own lambda that reads them from the
         * `NavBackStackEntry`.
         */
        val appOnBoardingComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            AppOnBoardingScreen()
        }

        val inviteFriendsComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            InviteFriendsScreen()
        }

        val inviteFriendsQrCodeComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            InviteFriendsQrCodeScreen()
        }

        val getStartedChecklistComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            GetStartedChecklistUi()
        }

        val getStartedChecklistRewardsComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            GetStartedChecklistRewardsUi()
        }

        val numberLockingAnnouncementComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            NumberLockingAnnouncementScreen()
        }

        /**
         * The recovery-key screens also get no route data from their entry here.
         */
        val recoveryKeyVerifyPasswordComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            RecoveryKeyVerifyPasswordUi()
        }

        val saveRecoveryKeyComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            SaveRecoveryKeyScreen()
        }
    }
}
