package app.android.cloaked.features.settings.account.mfa.bottomsheets.authorize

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.FloatingLabelOutlinedTextField
import app.android.cloaked.features.design.components.PasswordVisibilityTrailingIcon
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.sheetContentPadding
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.flow.update

/**
 * Stateless body of the authorize sheet; all input and actions come through parameters, so
 * previews can render it without a view model.
 */
@Composable
fun AuthorizationForMFAContent(
    state: AuthorizationForMFAUiState,
    onPasswordChanged: (String) -> Unit,
    onContinue: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Colors.Surface.getSurface(),
                shape = RectangleShape
            )
            .sheetContentPadding()
            .padding(top = 24.dp, start = 24.dp, end = 24.dp, bottom = 24.dp),
    ) {
        Text(
            text = stringResource(
                id = R.string.settings_account_mfa_bottomsheet_email_authorize_title
            ),
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyles.labelSmall,
            color = Colors.Primary.getPrimary()
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(
                id = R.string.settings_account_mfa_bottomsheet_email_authorize_message
            ),
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyles.subtitle1,
            color = Colors.Primary.getPrimary()
        )
        Spacer(modifier = Modifier.height(30.dp))
        // The field is fully controlled: it shows state.currentPasswordInput and only changes when
        // the caller feeds an edit back through onPasswordChanged.
        PasswordInput(state, onPasswordChanged)
        Spacer(modifier = Modifier.height(30.dp))
        PrimaryStyleButton(
            text = stringResource(id = R.string.settings_account_mfa_bottomsheet_action),
            onClick = onContinue,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
    }
}

@Composable
fun AuthorizationForMFAScreen(
    onAuthorized: () -> Unit
) {
    val viewModel: AuthorizeForMFAViewModel = hiltViewModel()
    // Each event from uiEvents triggers onAuthorized, collected only while the destination is
    // resumed, so an event is not acted on while the sheet is in the background.
    viewModel.uiEvents.collectDestinationResumed {
        onAuthorized()
    }
    val state by collectStateDestinationStarted(viewModel.uiState)
    
    AuthorizationForMFAContent(
        state = state,
        onPasswordChanged = viewModel::updateCurrentPassword,
        onContinue = viewModel::onContinue
    )

    // Keyed on Unit, this runs once when the screen enters composition, not on recomposition. It
    // clears the saved "current_password" entry and resets the UI state, so a password kept from
    // an earlier visit is not shown again.
    LaunchedEffect(Unit) {
        // The saved-state entry is cleared as well as the UI state, otherwise a restored handle
        // could bring the old input back.
        viewModel.savedStateHandle["current_password"] = ""
        viewModel.uiState.update {
            AuthorizationForMFAUiState.EMPTY
        }
    }
}

@Composable
fun PasswordInput(state: AuthorizationForMFAUiState, onPasswordChanged: (String) -> Unit) {
    val focusManager = LocalFocusManager.current
    // Saved with rememberSaveable so the show/hide choice survives rotation and process
    // recreation.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // On a wrong password the error text replaces the floating label instead of being shown as
    // separate text.
    val passwordLabel = stringResource(
        id = if (state.showWrongPasswordError) {
            R.string.settings_account_mfa_bottomsheet_email_authorize_wrong_password_message
        } else {
            R.string.authentication_input_password
        }
    )

    FloatingLabelOutlinedTextField(
        value = state.currentPasswordInput,
        onValueChanged = onPasswordChanged,
        modifier = Modifier.fillMaxWidth(),
        labelFloating = passwordLabel,
        supportingText = stringResource(id = R.string.authentication_input_password_regex),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
            capitalization = KeyboardCapitalization.None,
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus(false)
            }
        ),
        singleLine = true,
        visualTransformation = if (passwordVisible) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                onVisibilityToggled = { passwordVisible = !passwordVisible },
                passwordVisible = passwordVisible,
            )
        }
    )
}
