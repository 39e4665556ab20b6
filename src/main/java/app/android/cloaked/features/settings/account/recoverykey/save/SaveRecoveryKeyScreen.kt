/*
 * Builds the screen that lets a user save their account recovery key. The entry composable gets a
 * Hilt view model, passes a file location picked elsewhere on to it, and shows a success snackbar
 * on each UI event. It also renders content from the collected UI state. The content nests a
 * top-bar scaffold around a column holding the key card, explanatory text and save and skip
 * buttons. Every user action goes through SaveRecoveryKeyActions, which the view model implements
 * since it is passed in that role.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

import android.content.Intent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.rememberNavigationResult
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Account Recovery Screen entry point.
 */
@Composable
fun SaveRecoveryKeyScreen() {
    // The same view model instance is the state source and the actions receiver, so button clicks
    // below reach it directly.
    val viewModel = hiltViewModel<SaveRecoveryKeyViewModel>()
    val navigator = LocalNavigator.current
    // Remembered so that the event collector and the snackbar host share one state object across
    // recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Receives the destination picked for the recovery key file
    navigator.rememberNavigationResult<Intent?>("2023").collectDestinationResumed { result ->
        result?.data?.let {
            // Only a non-null Intent with non-null data reaches the view model; a null result or
            // an Intent without data is dropped silently.
            viewModel.onFileLocationChosen(it)
        }
    }

    // The lambda ignores the emitted value, so every event from uiEvents shows the save-success
    // message whatever it carries.
    viewModel.uiEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(
            context.getString(R.string.recovery_save_success_snackbar)
        )
    }

    // Read through property delegation, so each change to the state triggers recomposition of the
    // content below.
    val uiState by viewModel.uiState.collectStateDestinationStarted()

    // Children are drawn in order, so the snackbar host comes after the content to appear above
    // it.
    Box(modifier = Modifier) {
        SaveRecoveryKeyContent(viewModel, uiState)
        StandardSnackbarHost(snackbarHostState = snackbarHostState)
    }
}

/**
 * Account Recovery content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SaveRecoveryKeyContent(
    actions: SaveRecoveryKeyActions,
    state: RecoveryKeyCardUiModel,
) {
    // The top bar's navigation icon calls onBackClicked, which is separate from the skip button's
    // onCloseClicked.
    Scaffold(topBar = {
        AppTopBar(
            modifier = Modifier.statusBarsPadding().fillMaxWidth(),
            title = stringResource(R.string.account_security_recovery_title),
            onNavigationClick = actions::onBackClicked,
        )
    }, containerColor = Colors.Surface.surface) { contentPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            SaveRecoveryKeyView(actions, state)
        }
    }
}

@Composable
fun SaveRecoveryKeyView(
    actions: SaveRecoveryKeyActions,
    recoveryKeyCardUiModel: RecoveryKeyCardUiModel,
) {
    // Vertical order is card, heading, description, then both buttons pushed to the bottom by the
    // weighted spacer.
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        RecoveryKeyCardUi(Modifier.fillMaxWidth(), recoveryKeyCardUiModel)
        Spacer(Modifier.height(48.dp))
        Text(
            text = stringResource(R.string.account_security_recovery_save_heading),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            style = TextStyles.headline,
        )
        Spacer(Modifier.height(20.dp))
        // Only the inlineText substring inside fullText gets bodyLink styling, and the rest uses
        // body.
        TextWithInlineTextStyle(
            fullText = stringResource(R.string.account_security_recovery_save_description),
            inlineText = stringResource(R.string.account_security_recovery_save_description_link),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            cloakedColor = Colors.Primary.primary,
            inlineTextStyle = TextStyles.bodyLink,
            fullTextStyle = TextStyles.body,
        )
        // Weight 1f takes all remaining column height, which pins the save and skip buttons to the
        // bottom edge.
        Spacer(Modifier.weight(1f))
        PrimaryStyleButton(
            stringResource(R.string.account_security_recovery_save_button),
            actions::onSaveButtonClicked,
            Modifier.fillMaxWidth(),
            colors = buttonColors(Colors.Primary.primary, Colors.Primary.inverse),
        )
        Spacer(Modifier.height(12.dp))
        // Centred on its own, unlike the full-width save button above it.
        TextOnlyButton(
            stringResource(R.string.account_security_recovery_save_skip),
            Modifier.align(Alignment.CenterHorizontally),
            onClick = actions::onCloseClicked,
        )
    }
}
