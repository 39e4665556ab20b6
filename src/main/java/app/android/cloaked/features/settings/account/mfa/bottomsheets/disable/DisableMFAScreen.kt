/*
 * Renders the bottom sheet that asks for the current password before multi-factor authentication
 * is turned off, and connects it to a Hilt-provided DisableMFAViewModel. DisableMFAScreen collects
 * the view model's state and passes it to DisableMFAContent, which lays out the text,
 * PasswordInput and the continue button; typing and button taps call back into the view model. Any
 * event the view model emits is forwarded to onDisabledClicked. On first composition the screen
 * blanks the saved password and resets the state.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets.disable

import app.android.cloaked.R
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.PasswordVisibilityTrailingIcon
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.statusButtonColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.sheetContentPadding
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.update

/**
 * Key in the view model's SavedStateHandle that the screen overwrites with an empty string when it
 * first composes.
 */
private const val PASSWORD_INPUT_KEY = "current_password"

/**
 * Content of the disable-MFA bottom sheet: title, explanation, current password input
 * and the continue button.
 *
 * @param onContinue Callback when the continue button is clicked.
 */
@Composable
fun DisableMFAContent(state: DisableMFAUiState, onPasswordChanged: (String) -> Unit, onContinue: () -> Unit) {
    // The background is applied before the padding modifiers, so the surface colour also fills the
    // padded margin around the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.getSurface())
            .sheetContentPadding()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.account_security_bottom_sheet_disable_step_1),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.micro,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.account_security_bottom_sheet_disable_sub_title),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.footnoteBold,
        )
        Spacer(modifier = Modifier.height(30.dp))
        PasswordInput(state, onPasswordChanged)
        Spacer(modifier = Modifier.height(30.dp))
        // The button calls onContinue whatever the password field holds; nothing here disables it
        // for empty input.
        PrimaryStyleButton(
            text = stringResource(id = R.string.account_security_bottom_sheet_disable_setup_button),
            onClick = onContinue, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            colors = statusButtonColors(),
        )
    }
}

@Composable
fun DisableMFAScreen(onDisabledClicked: () -> Unit) {
    val viewModel = hiltViewModel<DisableMFAViewModel>()
    // The emitted value is ignored: any event from uiEvents is taken as the signal to call
    // onDisabledClicked.
    viewModel.uiEvents.collectDestinationResumed() {
        onDisabledClicked()
    }
    // DisableMFAContent receives a plain state snapshot, so it does not depend on the view model
    // and can be previewed with fixed state.
    val state = viewModel.uiState.collectStateDestinationStarted().value
    DisableMFAContent(
        state = state,
        onPasswordChanged = viewModel::updateCurrentPassword,
        onContinue = viewModel::onContinue,
    )
    // A constant key makes this effect run once when the screen enters composition, not on each
    // recomposition. It clears the saved password entry and resets uiState to the same values as
    // DisableMFAUiState.EMPTY. Because effects run after composition, the first frame may still
    // show the previous state.
    LaunchedEffect(null) {
        viewModel.savedStateHandle.set(key = PASSWORD_INPUT_KEY, value = "")
        viewModel.uiState.update { DisableMFAUiState("", false) }
    }
}

@Composable
fun PasswordInput(
    state: DisableMFAUiState,
    onValueChange: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // rememberSaveable keeps the show/hide choice across configuration changes; it starts hidden
    // and lives only in this field, not in DisableMFAUiState.
    var isPasswordVisible by rememberSaveable {
        mutableStateOf(false)
    }
    // The label also serves as the error indicator: when showWrongPasswordError is true, the
    // wrong-password text replaces the usual password label.
    val label = if (state.showWrongPasswordError) {
        stringResource(id = R.string.account_security_bottom_sheet_disable_wrong_password_error_label)
    } else {
        stringResource(id = R.string.general_password)
    }
    FloatingLabelOutlinedTextField(
        value = state.currentPasswordInput,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = label,
        supportingText = stringResource(id = R.string.account_security_bottom_sheet_disable_current_password_explanation),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                passwordVisible = isPasswordVisible,
                onVisibilityToggled = {
                    isPasswordVisible = isPasswordVisible.not()
                },
            )
        },
    )
}

/**
 * The preview renders DisableMFAContent directly with the empty state and no-op callbacks, so it
 * needs no Hilt view model.
 */
@Preview
@Composable
private fun PreviewDisableMFAScreen() {
    PreviewContainer {
        DisableMFAContent(DisableMFAUiState.EMPTY, {}, {})
    }
}
