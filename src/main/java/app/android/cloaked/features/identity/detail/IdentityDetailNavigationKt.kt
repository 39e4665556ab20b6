/*
 * Wires the identity detail destination and the screens it leads to into a navigation graph.
 * Detail goes through addDestination with its declaration object, which supplies its route,
 * arguments and bar styles. Every other screen is an animatedComposable whose route is the string
 * form of a Destination class reference. The bottom bar toggle reaches only the inbox and calls
 * entries.
 */
package app.android.cloaked.features.identity.detail

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder

import app.android.cloaked.features.callslog.CallsLogScreen
import app.android.cloaked.features.identity.detail.customfields.edit.ChooseCustomFieldTypeScreen
import app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldScreen
import app.android.cloaked.features.identity.detail.sharing.detail.IdentitySharingDetailScreen
import app.android.cloaked.features.identity.detail.sharing.permission.IdentitySharingPermissionScreen
import app.android.cloaked.features.inbox.InboxScreen
import app.android.cloaked.features.settings.forwarding.prompt.GlobalForwardingPromptScreen
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.navigation.addDestination

/**
 * Registers every screen reachable from identity detail; the callback is passed on to the inbox
 * and calls screens, which hide the bottom bar while items are selected, as their tabs do.
 */
fun NavGraphBuilder.addIdentityDetailNavGraph(toggleBottomNavBarVisibility: (Boolean) -> Unit) {
    // IdentityDestination.Detail here is the companion, so this route and its arguments match what
    // Detail instances navigate with.
    addDestination(
        destination = IdentityDestination.Detail,
        content = { CloakDetailScreen() }
    )
    // The route depends on the Destination class's name and package, so moving or renaming that
    // class changes it.
    animatedComposable(
        route = Destination.IdentitySharingPermission::class.toString(),
        statusBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        ),
        content = { IdentitySharingPermissionScreen() }
    )
    animatedComposable(
        route = Destination.IdentitySharingDetail::class.toString(),
        statusBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        ),
        content = { IdentitySharingDetailScreen() }
    )
    // The selection flag is inverted: a selection of true passes false to hide the bar, and
    // clearing it passes true.
    animatedComposable(
        route = Destination.MoveToIdentityInbox::class.toString(),
        statusBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        ),
        content = { _ ->
            InboxScreen(onSelectionChanged = { toggleBottomNavBarVisibility(!it) })
        }
    )
    // Unlike the other entries, this one makes the navigation bar transparent and leaves the
    // status bar style unset here.
    animatedComposable(
        route = Destination.MoveToIdentityCalls::class.toString(),
        navigationBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        ),
        content = { _ ->
            CallsLogScreen(onBooleanChanged = { toggleBottomNavBarVisibility(!it) })
        }
    )
    animatedComposable(
        route = Destination.ChooseCustomFieldType::class.toString(),
        statusBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        ),
        content = { args ->
            ChooseCustomFieldTypeScreen()
        }
    )
    animatedComposable(
        route = Destination.EditCustomField::class.toString(),
        statusBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        ),
        content = { args ->
            EditCustomFieldScreen()
        }
    )
    // Transparent status bar scrims in both modes, as with the other entries except the calls log.
    animatedComposable(
        route = Destination.GlobalForwardingPrompt::class.toString(),
        statusBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        ),
        content = { _ ->
            GlobalForwardingPromptScreen()
        }
    )
}
