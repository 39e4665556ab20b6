/*
 * Builds the account settings screen in Compose. AccountSettingsScreen gets a Hilt view model,
 * turns two navigation results into snackbars, and hosts AccountSettingsContent inside a Scaffold.
 * The content reads a UI state flow and uses its recovery, MFA and deletion flags to choose which
 * rows to show. Every click goes to an actions interface. State and actions are separate
 * parameters, so the screen passes the same view model for both and the preview passes a fake.
 */
package app.android.cloaked.features.settings.account

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.FloatingLabelSettingsItem
import app.android.cloaked.features.design.components.LabelListItem
import app.android.cloaked.features.design.components.LabelOnlySettingsItem
import app.android.cloaked.features.design.components.SettingsListItem
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.rememberNavigationResult
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.runWithWebViewCheck
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.background
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Counts whole days from createdAt to the current UTC time, so a createdAt in another zone skews
 * the count by its offset. ChronoUnit.DAYS.between truncates, so an account created 36 hours ago
 * shows 1 and one created minutes ago shows 0. The value is computed during composition and only
 * changes when the label recomposes.
 */
@Composable
fun AccountAgeLabel(createdAt: LocalDateTime) {
    Text(
        stringResource(
            R.string.cld_account_settings_your_account_was_created_label,
            ChronoUnit.DAYS.between(
                createdAt,
                LocalDateTime.now(ZoneOffset.UTC),
            ).toString()
        ),
        Modifier
            .fillMaxWidth(),
        color = Colors.Primary.getPrimaryDisabled(),
        style = TextStyles.subtitle1
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountSettingsScreen() {
    val viewModel = hiltViewModel<AccountSettingsViewModel>()
    val context = LocalContext.current
    val navigator = LocalNavigator.current
    // remember keeps one SnackbarHostState across recompositions, so both result collectors and
    // AppSnackbarHost work on the same host.
    val snackbarHostState = remember { SnackbarHostState() }

    // displays a snackbar when returning from the change password destination
    navigator.rememberNavigationResult<Unit>("change_password_success_result")
        .collectDestinationResumed {
            // Material3 showSnackbar suspends until the snackbar is dismissed, so this message is
            // queued behind any snackbar already showing.
            snackbarHostState.showSnackbar(context.getString(R.string.cld_account_settings_your_password_change_request_was_successful))
        }

    // displays a snackbar when returning from the restore account destination
    navigator.rememberNavigationResult<Unit>("restore_account_success_result")
        .collectDestinationResumed {
            // Shares the same host as the password message above, so the two messages are shown
            // one after the other and never overlap.
            snackbarHostState.showSnackbar(context.getString(R.string.cld_restore_account_your_account_has_been_restored_label))
        }

    // The background modifier and containerColor use the same surface color, so the area under the
    // system bar padding matches the content area.
    Scaffold(
        modifier = Modifier
            .background(Colors.Surface.getSurface())
            .systemBarsPadding(),
        containerColor = Colors.Surface.getSurface(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.cld_account_settings_details_title),
                onNavigationClick = viewModel::onBackClicked
            )
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        content = { contentPadding ->
            Box(
                Modifier
                    .fillMaxHeight()
                    .padding(top = contentPadding.calculateTopPadding())
            ) {
                // The view model is passed as both the states and the actions argument. Only the
                // top of contentPadding is applied, which keeps the content below the top bar.
                AccountSettingsContent(viewModel, viewModel)
            }
        }
    )
}

@Composable
fun AccountSettingsContent(states: AccountSettingsStates, actions: AccountSettingsActions) {
    // Delegating with by makes each read of state a snapshot read, so a new value from uiState
    // recomposes this content.
    val state by states.uiState.collectStateDestinationStarted()
    val context = LocalContext.current

    Column(Modifier
        .fillMaxHeight()
        .verticalScroll(rememberScrollState())
        .padding(16.dp)) {
        AccountAgeLabel(state.accountCreatedAt)

        // Picks one label from the two recovery flags, checking the combined case first. If
        // neither flag is set, nothing is appended.
        val labelText = buildString {
            if (state.hasRecoveryEmail && state.hasRecoveryPhone) {
                append(stringResource(R.string.cld_account_settings_recovery_both_label))
            } else if (state.hasRecoveryPhone) {
                append(stringResource(R.string.cld_account_settings_recovery_phone_only_label))
            } else if (state.hasRecoveryEmail) {
                append(stringResource(R.string.cld_account_settings_recovery_email_only_label))
            }
        }

        SettingsListItem {
            // The placeholder switches to a set-up prompt when no recovery method exists, so the
            // row reads as an invitation instead of a blank value.
            FloatingLabelSettingsItem(
                placeholder = if (state.hasRecoveryEmail || state.hasRecoveryPhone) {
                    stringResource(R.string.cld_generic_recovery_label)
                } else {
                    stringResource(R.string.cld_account_settings_set_up_recovery_label)
                },
                value = labelText,
                onClick = actions::navigateToSetRecovery
            )
        }
        LabelListItem(
            label = stringResource(id = R.string.cld_account_settings_change_password_label),
            onClick = actions::navigateToChangePassword
        )
        // The MFA row appears only when showMFA is set. Unlike the other rows, its navigation
        // reference is passed to runWithWebViewCheck on the context instead of being called
        // directly.
        if (state.showMFA) {
            LabelListItem(
                label = stringResource(id = R.string.cld_general_settings_two_factor_authentication_label),
                onClick = { context.runWithWebViewCheck(actions::navigateToMultiFactorAuthentication) }
            )
        }
        LabelListItem(
            label = stringResource(id = R.string.cld_account_settings_show_recovery_key_label),
            onClick = actions::navigateToRecoveryKeyVerifyPassword
        )
        SettingsListItem {
            // A scheduled deletion shows two entries: restore, and an alert-colored delete-now
            // entry that leads to navigateToCancelAccountDeletion. With no deletion scheduled
            // there is a single schedule entry.
            if (state.isAccountDeletionScheduled) {
                LabelOnlySettingsItem(
                    stringResource(R.string.cld_account_settings_restore_your_account_label),
                    actions::navigateToRestoreAccount
                )
                // Separates the two stacked entries that share one SettingsListItem.
                Spacer(Modifier.height(4.dp))
                LabelOnlySettingsItem(
                    value = stringResource(id = R.string.cld_account_settings_delete_account_now_button_label),
                    color = Colors.Alert.getAlert(),
                    onClick = actions::navigateToCancelAccountDeletion
                )
            } else {
                LabelOnlySettingsItem(
                    stringResource(R.string.cld_account_settings_delete_account_button_label),
                    actions::navigateToScheduleAccountDeletion
                )
            }
        }
    }
}

@Preview
@Composable
private fun AccountSettingsContentPreview() {
    // Passes the fake as both arguments, mirroring how AccountSettingsScreen passes its view
    // model.
    InLightAndDarkTheme {
        // The fake renders the default UI state and ignores every action.
        val fake = AccountSettingsViewModelFake()
        AccountSettingsContent(fake, fake)
    }
}
