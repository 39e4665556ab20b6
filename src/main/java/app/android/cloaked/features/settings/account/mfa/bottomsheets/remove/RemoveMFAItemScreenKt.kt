package app.android.cloaked.features.settings.account.mfa.bottomsheets.remove

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R.string
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.PasswordVisibilityTrailingIcon
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.statusButtonColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.sheetInsetsPadding
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

import kotlinx.coroutines.flow.update

@Composable
fun PasswordInput(
    state: RemoveMFAItemUiState,
    onValueChange: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Visibility survives configuration changes but always starts hidden.
    val passwordVisible = rememberSaveable { mutableStateOf(false) }
    // The label doubles as the error message: after a failed check it switches to the
    // wrong-password text, and it stays that way until the state is replaced.
    val label =
        stringResource(
            if (state.showWrongPasswordError) string.wrong_input_current_password_label else string.current_password_label,
        )

    FloatingLabelOutlinedTextField(
        value = state.currentPasswordInput,
        label = label,
        onValueChange = onValueChange,
        placeholder = stringResource(id = string.enter_current_password_hint),
        keyboardOptions =
            KeyboardOptions(
                imeAction = ImeAction.Done,
            ),
        keyboardActions =
            KeyboardActions(
                onDone = { focusManager.clearFocus() },
            ),
        singleLine = true,
        visualTransformation =
            if (passwordVisible.value) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                onIconClick = {
                    passwordVisible.value = !passwordVisible.value
                },
                passwordVisible.value,
                label.isNotEmpty(),
            )
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun RemoveMFAItemContent(
    state: RemoveMFAItemUiState,
    heading: String,
    message: String,
    showPasswordInput: Boolean,
    onPasswordChanged: (String) -> Unit,
    onRemoveClicked:()->Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.surface, RectangleShape)
            .sheetInsetsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = heading,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            style = TextStyles.labelSmall,
        )

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.primary,
            style = TextStyles.subtitle1,
        )

        // The field is left out entirely when no password is needed, together with its spacing.
        if (showPasswordInput) {
            Spacer(modifier = Modifier.height(30.dp))
            PasswordInput(
                state = state,
                onValueChange = onPasswordChanged,
            )
        }

        Spacer(modifier = Modifier.height(40.dp))
        PrimaryStyleButton(
            label = stringResource(id = string.remove_mfa_button_label),
            onClick = {
                onRemoveClicked()
            },
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            colors = statusButtonColors(),
        )
    }
}

@Composable
fun RemoveMFAItemScreen(
    heading:String,
    message: String,
    onRemoveClicked: () -> Unit,
    showPasswordInput:Boolean
) {
    val viewModel: RemoveMfaItemViewModel = hiltViewModel()

    // Events are collected only while the destination is resumed, so the success event from the
    // password path calls `onRemoveClicked`.
    viewModel.uiEvents.collectDestinationResumed {
        onRemoveClicked()
    }
    val state by viewModel.uiState.collectStateDestinationStarted()
  RemoveMFAItemContent(
        state = state,
        heading = heading,
        message = message,
        showPasswordInput = showPasswordInput,
        onPasswordChanged = viewModel::onPasswordInputChanged,
        onRemoveClicked = {
            if(showPasswordInput){
                // Read from the view model's state flow at click time instead of the composed
                // `state`, so the check always uses the latest typed password.
                val password = viewModel.uiState.value.currentPasswordInput
                // `execute` runs inside the click callback and its `Result` is read at once; any
                // exception it wraps counts as a wrong password.
                val result= viewModel.mfaUseCase.execute(password)
                if (result.exceptionOrNull() == null) {
                    val currentTime = viewModel.dateTimeProvider.now()
                    // On success the repository timestamp is updated before the success event is
                    // offered, so whatever handles the event sees the new time.
                    viewModel.mfaDataRepository.updateTimestamp(currentTime)
                    // The collector of `uiEvents` at the top of this screen calls
                    // `onRemoveClicked`, so the caller's removal runs only after a verified
                    // password.
                    viewModel.uiEvents.offerSucceeded(Unit)
                    // Clearing the input after success keeps the password out of the state once
                    // the action is done.
                    viewModel.onPasswordInputChanged("")
                } else {
                    // Set error for wrong password
                    viewModel.uiState.update { currentState ->
                        RemoveMFAItemUiState(
                            currentPasswordInput = currentState.currentPasswordInput,
                            showWrongPasswordError = true
                        )
                    }
                }
            }
            else{
                // Without a password step the caller's action runs directly and no event is
                // involved.
                onRemoveClicked()
            }
        }
    )

    // Reset the password input when the screen is shown
    LaunchedEffect(null) {
        // The saved-state entry is cleared too, otherwise a value kept there could be restored
        // into the input.
        viewModel.savedStateHandle["current_password"] = ""
        viewModel.uiState.update{ currentState ->
            RemoveMFAItemUiState(currentPasswordInput = "", showWrongPasswordError = false)
        }
    }
}

@Composable
@Preview
fun PreviewDisableMFAScreen() {
    val message = stringResource(id = string.remove_google_mfa_dialog_message)
    InLightAndDarkTheme {
        // The preview uses the stateless content with no-op callbacks, so no view model is needed.
        RemoveMFAItemContent(
            state = RemoveMFAItemUiState.empty,
            heading = stringResource(id = string.verify_access_title),
            message = message,
            showPasswordInput = false,
            onPasswordChanged = {},
            onRemoveClicked = {},
        )
    }
}
