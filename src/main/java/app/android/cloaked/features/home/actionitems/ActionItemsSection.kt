/*
 * Renders the home screen's action items block in one of two modes. When the account state asks
 * for a create prompt, it shows the section header and at most one prompt card, picked in priority
 * order: restore account, then free trial upgrade, then account upgrade. Otherwise it collects the
 * reminders list from the view model. It shows only the first reminder inline, plus a button that
 * opens the full list when more than one exists. The navigator read at the top is captured by that
 * button's click lambda.
 */
package app.android.cloaked.features.home.actionitems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.AllActionItemsButton
import app.android.cloaked.features.home.HomeScreenActions
import app.android.cloaked.features.home.HomeScreenUserAccountState
import app.android.cloaked.features.home.components.promptCard
import app.android.cloaked.features.home.components.SectionHeader
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Displays the action items section with either reminders or prompts.
 *
 * @param userAccountState current user account state
 * @param remindersViewModel view model for reminders
 * @param actions home screen actions
 */
@Composable
internal fun ActionItemsSection(
    userAccountState: HomeScreenUserAccountState,
    remindersViewModel: ActionItemsReminderViewModel,
    actions: HomeScreenActions,
) {
    // Read once during composition, because a CompositionLocal can only be read in composable
    // scope and not from inside the non-composable onClick lambda below.
    val navigator = LocalNavigator.current
    when {
        // This branch wins over reminders entirely: while showCreatePrompt is true, the reminders
        // flow is not collected at all.
        userAccountState.showCreatePrompt -> {
            Spacer(modifier = Modifier.height(24.dp))
            SectionHeader(stringResource(id = R.string.home_action_items_title))

            // The first true flag decides, so a user with a deletion date who could also start a
            // trial sees only the restore card. If no flag is true, the header still shows with no
            // card beneath it.
            when {
                userAccountState.hasDeletionDate -> promptCard(
                    title = stringResource(id = R.string.home_screen_restore_account_title),
                    content = stringResource(id = R.string.home_screen_restore_account_text),
                    onClick = actions::onRestoreAccountClicked,
                )

                userAccountState.canStartNewUserFlow -> promptCard(
                    title = stringResource(id = R.string.home_screen_upgrade_free_trial_title),
                    content = stringResource(id = R.string.home_screen_upgrade_free_trial_text),
                    onClick = actions::onUpgradeFreeTrialClicked,
                )

                userAccountState.isFreeWithoutDeletionDate -> promptCard(
                    title = stringResource(id = R.string.home_screen_upgrade_account_title),
                    content = stringResource(id = R.string.home_screen_upgrade_account_text),
                    onClick = actions::onUpgradeAccountClicked,
                )
            }
        }

        else -> {
            // Delegated State, so each new list emitted by the view model recomposes this branch.
            val reminders by remindersViewModel.reminders.collectStateDestinationStarted()
            // The spacer and header sit inside the animation, so the whole section, title
            // included, slides in and out as the list goes from empty to non-empty and back.
            AnimatedVisibility(visible = reminders.isNotEmpty()) {
                Column(horizontalAlignment = Alignment.Start) {
                    Spacer(modifier = Modifier.height(24.dp))
                    SectionHeader(stringResource(id = R.string.home_action_items_title))

                    val reminder = reminders.firstOrNull()

                    // While the exit animation runs, the content can still recompose with the now
                    // empty list, so firstOrNull plus this check avoids indexing into nothing.
                    if (reminder != null) {
                        // The view model itself is passed as the click handler, so taps on the
                        // reminder go straight to it.
                        ActionItemsReminderUi(
                            actionItem = reminder,
                            actions = remindersViewModel,
                        )
                    }
                    // Example: with one reminder only that reminder shows, while with three the
                    // first shows and this button leads to the ActionItems destination.
                    if (reminders.size > 1) {
                        Spacer(modifier = Modifier.height(8.dp))
                        AllActionItemsButton(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth(),
                            placeholder = stringResource(id = R.string.home_action_items_all),
                            onClick = { navigator.navigate(Destination.ActionItems()) },
                        )
                    }
                }
            }
        }
    }
}
