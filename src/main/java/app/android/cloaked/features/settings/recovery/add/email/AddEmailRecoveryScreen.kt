/*
 * Builds the screen for adding a recovery email address. A Hilt view model feeds one-shot events
 * (toasts, snackbars, bottom sheets) and state flows into a content composable that holds no state
 * of its own. The content reads three state flows and shows an input field whose Done key and
 * trailing save view both clear focus and then call onAddEmailClicked. Below the field, a lazy
 * list shows verified and unverified addresses. The same view model object is passed as actions,
 * states and verification actions, so any object that implements all three roles, such as a fake,
 * can drive the content.
 */
package app.android.cloaked.features.settings.recovery.add.email

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.statusBarsPadding
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.design.components.BasicInputField
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.SectionPadding
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.FloatingLabelSettingsItem
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.recovery.add.common.AddEmailRecoveryBottomSheetContent
import app.android.cloaked.features.settings.recovery.add.common.AddRecoveryInfoTrailingView
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEmailRecoveryScreen() {

    val context = LocalContext.current
    val viewModel = hiltViewModel<RecoveryEmailDetailViewModel>()
    val snackbarHostState = remember { SnackbarHostState() }

    // Messages given as resource IDs become long toasts, while plain strings and errors go to the
    // shared snackbar host; each stream is collected through collectDestinationResumed.
    viewModel.messageResEvents.collectDestinationResumed { messageRes: Int ->
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }
    viewModel.messageEvents.collectDestinationResumed { message: String ->
        snackbarHostState.showSnackbar(message)
    }
    // Errors are turned into display text with toErrorMessage, using the current context, before
    // the snackbar is shown.
    viewModel.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    // bottomSheetEvents supply the params that decide which sheet opens, and the view model is
    // passed twice to the sheet content to fill two of the roles it needs.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.bottomSheetEvents,
        sheetContent = { params ->
            AddEmailRecoveryBottomSheetContent(params, viewModel, viewModel)
        },
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = DefaultSnackbar) },
        content = {
            RecoveryEmailsDetailContent(viewModel, viewModel, viewModel)
        }
    )
}

/**
 * In the MFA flow a plain explanatory line is shown in the primary colour. Otherwise the subtitle
 * is wrapped by the print_asterisk format string and shown with the smaller subtitle2 style in the
 * disabled colour.
 */
@Composable
fun HeaderInfo(comingFromMFA: Boolean) = if (comingFromMFA) {
    Text(
        text = stringResource(R.string.personal_email_recover_account),
        modifier = Modifier
            .fillMaxWidth()
            .padding(SectionPadding.dp),
        style = TextStyles.body1,
        color = Colors.Primary.Primary
    )
} else {
    // The subtitle is resolved first so that it can be passed as the format argument of
    // print_asterisk.
    val cloakedEmailSubtitle = stringResource(R.string.personal_email_subtitle)
    Text(
        text = stringResource(R.string.print_asterisk, cloakedEmailSubtitle),
        modifier = Modifier
            .fillMaxWidth()
            .padding(SectionPadding.dp),
        style = TextStyles.subtitle2,
        color = Colors.Primary.PrimaryDisabled
    )
}

/**
 * Receives its three roles as separate parameters, so a preview can pass one fake object for all
 * of them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoveryEmailsDetailContent(
    actions: RecoveryEmailDetailActions,
    states: RecoveryEmailDetailStates,
    verificationActions: RecoveryEmailVerificationActions
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberLazyListState()
    val context = LocalContext.current

    // Despite its name, this holds the current text of the input field, since it is passed below
    // as the field's value.
    val bucketEmailError by states.emailInputFlow.collectStateDestinationStarted()
    val recoveryEmailsState by states.recoveryEmailsFlow.collectStateDestinationStarted()
    val actionState by states.addEmailStateFlow.collectStateDestinationStarted()

    Column(
        (Modifier
                .fillMaxSize()
                .background(Colors.Surface.Surface, RectangleShape)).statusBarsPadding()
    ) {

        // The toolbar title follows the flow: comingFromMFA = true gives mfa_add_recovery_email,
        // and false gives add_recovery_email.
        val constantToolbarTitle: Int =
            if (recoveryEmailsState.comingFromMFA) R.string.mfa_add_recovery_email
            else R.string.add_recovery_email

        AppTopBar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(constantToolbarTitle),
            onNavigationClick = { actions.onBackPressed() }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeaderInfo(recoveryEmailsState.comingFromMFA)

            // The field is disabled while isLoading is true, so the address cannot be edited
            // during a save, and emailAddressTakenError is shown as its error text. The trailing
            // view's accent follows isLoading and its save button follows isSaveButtonVisible.
            // Both the Done key and that button clear focus before calling onAddEmailClicked.
            BasicInputField(
                value = bucketEmailError,
                onValueChange = { actions.onValueChanged(it) },
                modifier = Modifier
                    .fillMaxWidth(),
                enabled = !actionState.isLoading,
                errorText = actionState.emailAddressTakenError,
                placeholder = stringResource(R.string.personal_email_placeholder),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        actions.onAddEmailClicked()
                    }
                ),
                trailingIcon = {
                    AddRecoveryInfoTrailingView(
                        isAccentEnabled = actionState.isLoading,
                        showRegisterButton = actionState.isSaveButtonVisible,
                        onSaveAction = {
                            focusManager.clearFocus()
                            actions.onAddEmailClicked()
                        }
                    )
                }
            )

            Spacer(modifier = Modifier.height(6.dp))

            // weight(1f) gives the list the height left under the field, so the list scrolls
            // inside that space rather than pushing the column.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = scrollState
            ) {

                // Verified addresses are listed only outside the MFA flow. There, only the
                // unverified section can appear, and its rows can be tapped to verify.
                if (recoveryEmailsState.hasVerifiedEmails &&
                    !recoveryEmailsState.comingFromMFA) {

                    // Section titles are read with context.getString because the LazyColumn
                    // builder lambda is not composable, so stringResource cannot be called here.
                    val verifiedRecoveryEmailsTitle = context.getString(R.string.verified_recovery_email_addresses)

                    // Verified rows pass an empty verify callback, so tapping a row body does
                    // nothing, while the trailing icon still reports onEmailSelected.
                    emailRecoveryListUI(
                        title = verifiedRecoveryEmailsTitle,
                        recoveryEmails = recoveryEmailsState.verifiedEmails,
                        showOnlyVerified = true,
                        onItemClick = {
                            actions.onEmailSelected(it)
                        },
                        onVerifyEmailAddressClicked = {}
                    )

                    // This gap is added only when the verified section is shown, to separate it
                    // from the unverified section below.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                }

                // The unverified section can appear in both flows, and tapping one of its rows
                // forwards the address to onEmailVerifyClicked.
                if (recoveryEmailsState.hasNonVerifiedEmails) {
                    val nonVerifiedRecoveryEmailsTitle = context.getString(R.string.non_verified_recovery_email_addresses)
                    emailRecoveryListUI(
                        title = nonVerifiedRecoveryEmailsTitle,
                        recoveryEmails = recoveryEmailsState.nonVerifiedEmails,
                        showOnlyVerified = true,
                        onItemClick = {
                            actions.onEmailSelected(it)
                        },
                        onVerifyEmailAddressClicked = {
                            verificationActions.onEmailVerifyClicked(it)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Adds one header item, then one item per address. Items are keyed by id so Compose keeps each
 * row's identity when the list changes. Because both sections share one LazyColumn, ids must be
 * unique across both lists, since duplicate keys make LazyColumn throw. An empty list still
 * produces the header, so callers check hasVerifiedEmails or hasNonVerifiedEmails first.
 */
fun LazyListScope.emailRecoveryListUI(
    title: String,
    recoveryEmails: List<PersonalEmail>,
    showOnlyVerified: Boolean,
    onItemClick: (PersonalEmail) -> Unit,
    onVerifyEmailAddressClicked: (PersonalEmail) -> Unit
) {
    item {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SectionPadding.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.body1,
                color = Colors.Primary.Primary
            )
        }
    }
    items(
        count = recoveryEmails.size,
        key = { index -> recoveryEmails[index].id }
    ) { index ->
        val recoveryEmail = recoveryEmails[index]

        // The floating label marks the primary address as primary, and every other address as
        // secondary.
        val constantTitle = if (recoveryEmail.primary) {
            R.string.primary
        } else {
            R.string.secondary
        }

        // The trailing icon reports onItemClick, while a tap on the row body reports
        // onVerifyEmailAddressClicked; showOnlyVerified controls whether the row is enabled.
        FloatingLabelSettingsItem(
            showTrailingIcon = true,
            trailingIcon = Icons.Filled.MoreVert,
            placeholder = stringResource(constantTitle),
            value = recoveryEmail.address,
            onTrailingIconClick = {
                onItemClick(recoveryEmail)
            },
            onClick = {
                onVerifyEmailAddressClicked(recoveryEmail)
            },
            enabled = showOnlyVerified
        )

        // The 4 dp gap is emitted inside the same keyed item, so it moves together with its row.
        Spacer(modifier = Modifier.height(4.dp))

    }
}
