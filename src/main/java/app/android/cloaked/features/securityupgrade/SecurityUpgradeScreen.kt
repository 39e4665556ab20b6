/*
 * Builds a security upgrade screen in Compose: a full-height column split into a logo half and a
 * text half with one button, plus bottom sheets opened by events from the state.
 * SecurityUpgradeScreen gets a Hilt view model and passes that single object as state, screen
 * actions and email forwarding actions, so the preview can pass a fake the same way. Errors from
 * state.errorEvents become snackbars, and state.bottomSheetEvents drive
 * MultipleBottomSheetsScaffold. SecurityUpgradeFlowBottomSheets routes a verification sheet to
 * VerificationFlowSheet and the logout sheet to SecurityUpgradeLogoutView. The main button calls
 * onSecondaryAction, while the logout sheet's button calls onPrimaryAction.
 */
package app.android.cloaked.features.securityupgrade

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.communication.email.ChangeEmailForwardingActions
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.email.EmailVerificationSheet
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.ext.findMainActivity
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun SecurityUpgradeScreen() {
    val viewModel: SecurityUpgradeScreenViewModel = hiltViewModel()

    val context = LocalContext.current
    // Back closes the whole main activity instead of leaving this screen, so the user cannot go
    // back past it; if findMainActivity returns null, the press does nothing.
    BackPressHandler(enabled = true) { context.findMainActivity()?.finish() }

    // The same view model fills all three parameters, so it must implement
    // SecurityUpgradeScreenState, SecurityUpgradeScreenActions and ChangeEmailForwardingActions.
    SecurityUpgradeScreenContent(viewModel, viewModel, viewModel)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecurityUpgradeScreenContent(
    state: SecurityUpgradeScreenState,
    actions: SecurityUpgradeScreenActions,
    emailActions: ChangeEmailForwardingActions,
) {
    val context = LocalContext.current
    // remember keeps one host across recompositions, so a snackbar that is showing is not lost
    // when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }

    // Each error is turned into text with the current context; showSnackbar suspends until the
    // snackbar is dismissed or times out.
    state.errorEvents.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    // The content lambda ignores the padding value the scaffold passes in.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = state.bottomSheetEvents,
        sheetContent = { params -> SecurityUpgradeFlowBottomSheets(params, actions, emailActions) },
        modifier = Modifier.background(Colors.Background.background),
        snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = DefaultSnackbar) },
    ) { _ ->
        Column(
            Modifier
                .fillMaxHeight()
                .background(Colors.Surface.surfaceStrong),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This box and the panel below both have weight 1f, so each takes half of the column's
            // height.
            Box(Modifier.weight(1f), content = { logoBoxPreview() })
            Column(
                Modifier
                    .weight(1f)
                    .background(Colors.Surface.surface)
                    .navigationBarsPadding()
                    .padding(32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.security_upgrade_screen_title),
                    style = TextStyles.headlineMedium,
                    color = Colors.Primary.primary,
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.security_upgrade_screen_subtitle),
                    style = TextStyles.subtitle1,
                    color = Colors.Primary.primary,
                    textAlign = TextAlign.Center,
                )
                // The weighted spacer takes up the panel's free space, which pins the button to
                // the bottom of the panel whatever the length of the text.
                Spacer(Modifier.weight(1f))
                PrimaryStyleButton(
                    text = stringResource(R.string.security_upgrade_screen_button),
                    onClick = actions::onSecondaryAction,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // The dialog is placed after the column in the scaffold content, so it is drawn over the
        // screen while state.inProgress reports work.
        ProgressDialogWithFlow(flow = state.inProgress)
    }
}

/**
 * The upper half of the screen: the app's logo in its middle.
 */
@Composable
private fun BoxScope.logoBoxPreview() {
    // A null content description marks the logo as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(R.drawable.cloakicon),
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center),
    )
}

/**
 * Chooses the sheet from data.flow. INPUT shows email entry and reports a newly added contact
 * through onVerificationRequired. OTP shows code entry and, once verified, selects the email only
 * when the result carries one; a null emailEntity is ignored. SUMMARY throws, and any other value
 * draws nothing.
 */
@Composable
fun VerificationFlowSheet(
    data: VerificationFlowData,
    onDismiss: () -> Unit,
    emailActions: ChangeEmailForwardingActions,
) {
    when (data.flow) {
        VerificationProcessFlowType.INPUT -> {
            EmailVerificationSheet(
                data = data,
                closeSheet = onDismiss,
                onAddedNewContact = emailActions::onVerificationRequired,
            )
        }

        VerificationProcessFlowType.OTP -> {
            VerificationCodeInputSheetScreen(
                data = data,
                closeSheet = onDismiss,
                onVerified = { it.emailEntity?.let { email -> emailActions.onEmailSelected(email) } },
            )
        }

        // error throws an IllegalStateException while composing, so opening a SUMMARY sheet here
        // crashes rather than showing an empty sheet.
        VerificationProcessFlowType.SUMMARY -> error("Verification flow Summary should not be used here")

        else -> {}
    }
}

@Composable
fun SecurityUpgradeFlowBottomSheets(
    params: SheetContentParams<DefaultBottomSheet>,
    actions: SecurityUpgradeScreenActions,
    emailActions: ChangeEmailForwardingActions,
) {
    // The when is used as a statement, so a sheet of any other DefaultBottomSheet type shows no
    // content.
    when (val sheet = params.bottomSheet) {
        is VerificationFlowBottomSheet -> {
            VerificationFlowSheet(
                data = sheet.data,
                onDismiss = params.closeBottomSheet,
                emailActions = emailActions,
            )
        }

        is SecurityUpgradeLogoutSheet -> SecurityUpgradeLogoutView(
            onContinue = actions::onPrimaryAction,
        )
    }
}

/**
 * The sheet body shows a title, an explanation and one full-width button, stacked and centred,
 * with system navigation bar padding so the button clears the gesture area.
 */
@Composable
fun SecurityUpgradeLogoutView(onContinue: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Primary.primaryOnColor)
            .navigationBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.security_upgrade_screen_secondary_sheet_title),
            style = TextStyles.labelSmall,
            color = Colors.Primary.primaryStrong,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.security_upgrade_screen_secondary_sheet_content),
            style = TextStyles.subtitle1,
            color = Colors.Primary.primaryStrong,
            modifier = Modifier.fillMaxWidth(),
        )
        // The larger gap sets the button apart from the explanation text above it.
        Spacer(Modifier.height(60.dp))
        PrimaryStyleButton(
            text = stringResource(R.string.security_upgrade_screen_secondary_sheet_button),
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@PreviewLightDark
@Composable
private fun PreviewSecurityUpgradeScreen() {
    // The fake is passed in all three roles, the same way as the real view model, and
    // PreviewLightDark renders the screen in both light and dark themes.
    InLightAndDarkTheme { SecurityUpgradeScreenViewModelFake().let { SecurityUpgradeScreenContent(it, it, it) } }
}
