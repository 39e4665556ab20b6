/*
 * Builds the change-password screen in Jetpack Compose: a scaffold with a top bar and a snackbar
 * host, a scrollable column of three password fields and a submit button, and a progress dialog
 * over everything. ChangePasswordScreen gets the view model through Hilt and collects its UI state
 * and its one-off error events. It passes the state and the view model, acting as
 * ChangePasswordActions, down to the field composables. Each field reads its text and error from
 * ChangePasswordUiState and sends edits back through the actions, so the view model owns all
 * input; only each field's show/hide flag lives locally.
 */
package app.android.cloaked.features.settings.account.changepassword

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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.BasicInputField
import app.android.cloaked.features.design.components.PasswordVisibilityTrailingIcon
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.screenInsetsPadding
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordScreen() {
    // Remembered so the same host, and any queued messages, last across recompositions; the event
    // collector and SnackbarHost share this one instance.
    val snackbarState = remember { SnackbarHostState() }

    // hiltViewModel returns the same instance across recompositions, so state and events come from
    // a single view model.
    val viewModel = hiltViewModel<ChangePasswordViewModel>()
    // Captured here because the collector lambda below is not composable and cannot read
    // LocalContext itself, yet toErrorMessage needs a Context.
    val context = LocalContext.current

    // Request errors from the view model are shown as snackbar messages
    viewModel.uiEvents.collectDestinationResumed {
        // showSnackbar suspends until the snackbar is dismissed, so a burst of errors is shown one
        // after another, not all at once.
        snackbarState.showSnackbar(it.toErrorMessage(context))
    }

    // Read through delegation, so any new ChangePasswordUiState recomposes the content that reads
    // it.
    val state by viewModel.uiState.collectStateDestinationStarted()

    // Only the top inner padding is applied to the content below; the bottom inset is handled by
    // the spacer that ends the column.
    Scaffold(
        modifier = Modifier
            .background(Colors.Surface.surfaceStrong)
            .systemBarsPadding(),
        topBar = {
            AppTopBar(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.change_password),
                onNavigationClick = viewModel::onBackClicked,
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarState) { AppSnackbar(it) }
        },
        containerColor = Colors.Surface.surfaceStrong
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding()),
        ) {
            // The view model is passed as the actions argument, so every field edit and the submit
            // button call straight into it.
            ChangePasswordContent(state, viewModel)
        }
    }

    // Placed after the Scaffold so it draws over the whole screen; it reads the loading flow
    // itself rather than the UI state.
    ProgressDialogWithFlow(viewModel.isLoading)
}

/**
 * It is the only field that passes requestFocus = true, so it is the one that asks for focus when
 * the screen opens.
 */
@Composable
fun CurrentPasswordInputField(
    state: ChangePasswordUiState,
    actions: ChangePasswordActions,
) {
    val focusManager = LocalFocusManager.current

    // rememberSaveable keeps the flag across configuration changes; each field has its own flag,
    // so revealing one password leaves the others hidden.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // A null error becomes "" through orEmpty, and "" is the no-error case: the trailing icon's
    // isError below is just isNotEmpty on this string.
    val currentPasswordErrorMessage = state.currentPasswordError?.getMessage(LocalContext.current).orEmpty()

    BasicInputField(
        modifier = Modifier.fillMaxWidth(),
        value = state.currentPasswordInput,
        placeholder = stringResource(R.string.current_password),
        errorText = currentPasswordErrorMessage,
        onValueChange = actions::onCurrentPasswordChanged,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next,
        ),
        requestFocus = true,
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                passwordVisible = passwordVisible,
                isError = currentPasswordErrorMessage.isNotEmpty(),
                onVisibilityToggled = { passwordVisible = !passwordVisible },
            )
        },
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
    )
}

/**
 * Same shape as the current-password field, minus the focus request; Next moves focus on to the
 * confirmation field.
 */
@Composable
fun NewPasswordInputField(
    state: ChangePasswordUiState,
    actions: ChangePasswordActions,
) {
    val focusManager = LocalFocusManager.current

    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // Null error maps to "", which keeps both the error text and the icon's error styling off.
    val newPasswordErrorMessage = state.newPasswordError?.getMessage(LocalContext.current).orEmpty()

    BasicInputField(
        modifier = Modifier.fillMaxWidth(),
        value = state.newPasswordInput,
        placeholder = stringResource(R.string.new_password),
        errorText = newPasswordErrorMessage,
        onValueChange = actions::onNewPasswordChanged,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next,
        ),
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                passwordVisible = passwordVisible,
                isError = newPasswordErrorMessage.isNotEmpty(),
                onVisibilityToggled = { passwordVisible = !passwordVisible },
            )
        },
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
    )
}

/**
 * Unlike the other two fields, its error comes from a boolean flag rather than an error object,
 * and the Done key calls onSaveClicked instead of moving focus, so no focus manager is needed.
 */
@Composable
fun ConfirmNewPasswordInputField(
    state: ChangePasswordUiState,
    actions: ChangePasswordActions,
) {
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // For example, passwordsMismatch = true yields the localized mismatch text and an error-styled
    // icon; false yields "" and neither.
    val confirmNewPasswordErrorMessage = if (state.passwordsMismatch) stringResource(R.string.new_password_match_error) else ""

    BasicInputField(
        modifier = Modifier.fillMaxWidth(),
        value = state.confirmNewPasswordInput,
        placeholder = stringResource(R.string.confirm_new_password),
        errorText = confirmNewPasswordErrorMessage,
        onValueChange = actions::onConfirmPasswordChanged,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onDone = { actions.onSaveClicked() }
        ),
        trailingIcon = {
            PasswordVisibilityTrailingIcon(
                passwordVisible = passwordVisible,
                isError = confirmNewPasswordErrorMessage.isNotEmpty(),
                onVisibilityToggled = { passwordVisible = !passwordVisible },
            )
        }
    )
}

/**
 * The fields are laid out top to bottom in the same order that FocusDirection.Down follows, so
 * reordering them changes where Next sends focus.
 */
@Composable
fun ChangePasswordContent(
    state: ChangePasswordUiState,
    actions: ChangePasswordActions,
) {
    // Remembered so the scroll position survives recomposition; the column scrolls once the fields
    // and button no longer fit.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        CurrentPasswordInputField(state, actions)

        Spacer(modifier = Modifier.height(4.dp))

        NewPasswordInputField(state, actions)

        Spacer(modifier = Modifier.height(4.dp))

        ConfirmNewPasswordInputField(state, actions)

        Spacer(modifier = Modifier.height(20.dp))

        // Whether the button is enabled comes only from state.canSubmit, which the view model
        // computes; the button just forwards the click.
        PrimaryButton(
            text = stringResource(R.string.change_password_button),
            onClick = actions::onSaveClicked,
            enabled = state.canSubmit
        )

        // This trailing spacer also takes screenInsetsPadding, giving the bottom spacing the Box
        // above leaves out.
        Spacer(modifier = Modifier.height(20.dp).screenInsetsPadding())
    }
}

/**
 * Shows the layout with three empty strings and two null errors, so no error text appears.
 */
@Preview
@Composable
private fun ChangePasswordContentPreview() {
    PreviewContainer {
        ChangePasswordContent(
            state = ChangePasswordUiState("", "", "", null, null),
            actions = object : ChangePasswordActions {
                // The actions do nothing, since a preview has no view model behind it.
                override fun onCurrentPasswordChanged(newInput: String) = Unit
                override fun onNewPasswordChanged(newInput: String) = Unit
                override fun onConfirmPasswordChanged(newInput: String) = Unit
                override fun onSaveClicked() = Unit
            },
        )
    }
}
