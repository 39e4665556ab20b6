/*
 * Shows a settings screen with an SMS row and an email row for forwarding account recovery help,
 * plus a Done button. One Hilt view model drives everything: it is passed as the actions and
 * states interfaces and as both forwarding-action interfaces. Errors it emits become snackbars.
 * Bottom-sheet events it emits go to the scaffold, which routes each sheet to a recovery list or a
 * verification step. Those sheets report choices back to the same view model through the email and
 * phone action interfaces.
 */
package app.android.cloaked.features.settings.forwarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.ItemPadding
import app.android.cloaked.features.design.components.LabelAndHelperTextWithStatusIndicatorSettingsItem
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions
import app.android.cloaked.features.identity.communication.phone.ChangePhoneForwardingActions
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountEmailsRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountPhonesRecoveryData
import app.android.cloaked.features.identity.detail.settings.forwarding.AccountRecoveryInformationalSheet
import app.android.cloaked.features.identity.detail.settings.forwarding.email.AccountEmailsInformationalSheet
import app.android.cloaked.features.identity.detail.settings.forwarding.phone.AccountPhonesInformationalSheet
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.features.verification.email.EmailVerificationSheet
import app.android.cloaked.features.verification.phone.PhoneVerificationSheet
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.screenInsetsPadding

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlobalForwardingSettingsScreen() {
    // The one instance is passed under four interface types below, so its class has to implement
    // all of them for this to compile.
    val viewModel: GlobalForwardingSettingsViewModel = hiltViewModel()
    val context = LocalContext.current
    // remember keeps the same host across recompositions, so a snackbar that is showing is not
    // lost when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }

    // Each error is turned into text with the current context. showSnackbar suspends until that
    // snackbar is dismissed or times out.
    viewModel.errorEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toErrorMessage(context))
    }

    // Keyed on the flow object, so the scaffold keeps the same reference across recompositions
    // unless the view model hands out a different flow.
    val bottomSheetEvents = remember(viewModel.bottomSheetEvents) { viewModel.bottomSheetEvents }

    // The scaffold decides which sheet is open from bottomSheetEvents and calls sheetContent with
    // that sheet's parameters. The content lambda's own argument is ignored.
    MultipleBottomSheetsScaffold(
        bottomSheetEvents,
        sheetContent = { params ->
            ChangeForwardingBottomSheet(params, viewModel, viewModel)
        },
        modifier = Modifier.background(Colors.Background.getBackground()),
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
    ) { _ ->
        Box(contentAlignment = Alignment.Center) {
            // The column fills the whole box and pads below the status bar, so the top bar and
            // content start under it.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(Colors.Surface.getSurface())
                        .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
            ) {
                AppTopBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.email_forwarding_settings),
                    onBackClick = viewModel::onBackClick,
                )

                ForwardingSettingsContent(viewModel, viewModel)
            }

            // This is declared after the column in the same Box, so the dialog is drawn on top of
            // the settings whenever isSaving asks for it.
            ProgressDialogWithFlow(viewModel.isSaving)
        }
    }
}

/**
 * Chooses sheet content by the runtime type of params.bottomSheet. Only recovery-information
 * sheets and verification-flow sheets have content here. Every sheet gets params.closeBottomSheet
 * as its close callback.
 */
@Composable
fun ChangeForwardingBottomSheet(
    params: SheetContentParams<DefaultBottomSheet>,
    emailActions: ChangeEmailForwardingActions,
    phoneActions: ChangePhoneForwardingActions,
) {
    when (val bottomSheet = params.bottomSheet) {
        is AccountRecoveryInformationalSheet -> {
            // Which recovery list is shown depends on the type of the sheet's data, not on the
            // sheet itself. Tapping an item passes that item's email or phone to the matching
            // action interface.
            when (val recoveryData = bottomSheet.data) {
                is AccountEmailsRecoveryData ->
                    AccountEmailsInformationalSheet(
                        data = recoveryData,
                        closeSheet = params.closeBottomSheet,
                        onAddNewClicked = { emailActions.onDisableForwarding() },
                        onRecoveryItemClick = { selectionData ->
                            emailActions.onEmailSelected(selectionData.email)
                        },
                    )

                is AccountPhonesRecoveryData ->
                    AccountPhonesInformationalSheet(
                        data = recoveryData,
                        closeSheet = params.closeBottomSheet,
                        onAddNewClicked = { phoneActions.onForwardingDone() },
                        onRecoveryItemClick = { selectionData ->
                            phoneActions.onPhoneSelected(selectionData.phone)
                        },
                    )
            }
        }

        is VerificationFlowBottomSheet -> {
            // Email and phone actions are both passed on, because the verification data decides
            // later which of them receives the result.
            VerificationFlowSheet(
                data = bottomSheet.data,
                closeBottomSheet = params.closeBottomSheet,
                emailActions = emailActions,
                phoneActions = phoneActions,
            )
        }
    }
}

/**
 * Chooses a verification step from data.flow. INPUT shows an entry sheet: Email gets the email
 * sheet, Call or Text gets the phone sheet, and any other type shows nothing. OTP shows code
 * entry. When the code is verified, the verified entity goes to the email or phone action by the
 * same type rule. A null entity is skipped, so nothing is selected. Any flow not listed falls into
 * the empty else branch.
 */
@Composable
fun VerificationFlowSheet(
    data: VerificationFlowData,
    closeBottomSheet: () -> Unit,
    emailActions: ChangeEmailForwardingActions,
    phoneActions: ChangePhoneForwardingActions,
) {
    when (data.flow) {
        VerificationProcessFlowType.INPUT -> {
            if (data.type == VerificationType.Email) {
                EmailVerificationSheet(
                    data = data,
                    closeSheet = closeBottomSheet,
                    onAddedNewContact = { emailActions.onVerificationRequired(it) },
                )
            } else if (data.type == VerificationType.Call || data.type == VerificationType.Text) {
                PhoneVerificationSheet(
                    data = data,
                    closeSheet = closeBottomSheet,
                    onAddedNewContact = { phoneActions.onVerificationRequired(it) },
                )
            }
        }

        VerificationProcessFlowType.OTP -> {
            VerificationCodeInputSheetScreen(
                data = data,
                closeSheet = closeBottomSheet,
                onVerified = { verificationData ->
                    if (verificationData.type == VerificationType.Email) {
                        verificationData.emailEntity?.let(emailActions::onEmailSelected)
                    } else if (verificationData.type == VerificationType.Call || verificationData.type == VerificationType.Text) {
                        verificationData.phoneEntity?.let(phoneActions::onPhoneSelected)
                    }
                },
            )
        }

        VerificationProcessFlowType.SUMMARY -> {
            // error throws IllegalStateException during composition, so a SUMMARY flow reaching
            // this screen crashes it. Whatever emits verification sheets for this screen must
            // never send that flow.
            error("Verification flow Summary should not be used here")
        }

        else -> {
        }
    }
}

/**
 * Reads the SMS and email section states from the states interface and draws one row plus a status
 * line for each. User input goes only to the actions interface.
 */
@Composable
fun ForwardingSettingsContent(
    actions: GlobalForwardingSettingsActions,
    states: GlobalForwardingSettingsStates,
) {
    val context = LocalContext.current
    // The by delegate reads State.value, so a new section state recomposes this function.
    // Collection follows the destination's started lifecycle.
    val smsSection by states.smsSection.uiState.collectStateDestinationStarted()
    val emailSection by states.emailSection.uiState.collectStateDestinationStarted()

    // BottomCenter alignment puts the Done button, declared after the full-size column, at the
    // bottom edge on top of the column's area.
    Box(
        modifier =
            Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .screenInsetsPadding(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Copying the delegated values into locals reads each State once. Every call below
            // then uses the same snapshot of a section.
            val sms = smsSection
            val email = emailSection
            Text(
                text = stringResource(R.string.select_how_to_receive_account_recovery_help),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(ItemPadding.dp),
                color = Colors.Primary.getPrimaryDisabled(),
                style = TextStyles.subtitle1,
            )

            Spacer(modifier = Modifier.height(20.dp))
            // statusEnabled shows whether forwarding is on. switchEnabled is tied to hasRecipient,
            // so the component gets its switch flagged disabled until a recipient phone exists.
            LabelAndHelperTextWithStatusIndicatorSettingsItem(
                label = stringResource(R.string.sms),
                helperText = sms.getRecipientText(context),
                showStatus = true,
                statusEnabled = sms.isForwardingEnabled,
                switchEnabled = sms.hasRecipient,
                enabled = true,
                // The SMS row opens the phone chooser and switches call/text forwarding: the
                // action bodies that do that sit under onBack and onForwardingToggled.
                onClick = actions::onBack,
                onStatusChange = actions::onForwardingToggled,
            )
            // The status line under the row comes from the same SMS snapshot as the row, so the
            // two agree within one composition.
            Text(
                text = sms.getStatusText(context),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(ItemPadding.dp),
                color = Colors.Primary.getPrimaryDisabled(),
                style = TextStyles.hint,
            )

            Spacer(modifier = Modifier.height(20.dp))
            // Built the same way as the SMS row, but from the email section snapshot. Its switch
            // is enabled only when email.hasRecipient is true.
            LabelAndHelperTextWithStatusIndicatorSettingsItem(
                label = stringResource(R.string.email),
                helperText = email.getRecipientText(context),
                showStatus = true,
                statusEnabled = email.isForwardingEnabled,
                switchEnabled = email.hasRecipient,
                enabled = true,
                // The email row opens the email chooser and switches email forwarding (the bodies
                // of onRecipientClick and onNotificationToggled).
                onClick = actions::onRecipientClick,
                onStatusChange = actions::onNotificationToggled,
            )
            Text(
                text = email.getStatusText(context),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(ItemPadding.dp),
                color = Colors.Primary.getPrimaryDisabled(),
                style = TextStyles.hint,
            )
        }

        // The Done button calls onDone on the actions interface and does nothing else here.
        PrimaryStyleButton(
            text = stringResource(id = R.string.done),
            onClick = actions::onDone,
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
        )
    }
}

/**
 * The preview calls the full screen entry point, so it also goes through hiltViewModel and the
 * view model's flows.
 */
@Preview
@Composable
private fun GlobalForwardingSettingsScreenPreview() {
    GlobalForwardingSettingsScreen()
}
