/*
 * Shows a form for entering a US phone number and saving it, with code verification in a bottom
 * sheet. AddUsPhoneNumberUi gets the Hilt view model, turns its request-error events into
 * snackbars, and places AddUsPhoneNumberContent inside a scaffold that opens sheets from the view
 * model's sheetEvents. The content composable holds no state of its own: it receives an actions
 * interface, an error message and a save-enabled flag, so the preview can drive it with a no-op
 * mock. InputField keeps the typed text locally, passes each edit through validatePhoneNumber,
 * forwards the result to the actions, and stores the validated raw text back. A progress dialog
 * tied to the view model's isLoading flow is drawn over the whole screen.
 */
package app.android.cloaked.features.verification.phone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.validatePhoneNumber
import app.android.cloaked.features.design.components.PhoneNumberVisualTransformation
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.TopAppBar
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectWithLifecycle
import app.android.cloaked.utils.ui.compose.screenBackground
import app.android.cloaked.utils.ui.compose.screenPadding

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddUsPhoneNumberUi() {
    val context = LocalContext.current
    val viewModel: AddUsPhoneNumberViewModel = hiltViewModel()
    val snackbarHostState = remember { SnackbarHostState() }

    // Each request error becomes a localized message through the composition's context.
    // showSnackbar suspends until the snackbar is dismissed or times out, so errors are shown one
    // after another.
    viewModel.requestErrorEvents.collectWithLifecycle { requestError ->
        val text = requestError.toErrorMessage(context)
        snackbarHostState.showSnackbar(text)
    }

    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.sheetEvents,
        sheetContent = { bottomSheet ->
            when ((bottomSheet.bottomSheet as VerificationFlowBottomSheet).data.flow) {
                // After a successful code check, the sheet reports back through
                // onPhoneNumberVerified on the view model.
                VerificationProcessFlowType.OTP -> {
                    // Show OTP input bottom sheet
                    VerificationCodeInputSheetScreen(
                        data = (bottomSheet.bottomSheet as VerificationFlowBottomSheet).data,
                        closeSheet = bottomSheet.closeBottomSheet,
                        onVerified = viewModel::onPhoneNumberVerified
                    )
                }
                else -> {
                    // Any flow other than OTP throws here, so the view model must only request OTP
                    // sheets from this screen.
                    throw IllegalStateException("Only the OTP input sheet should be shown here")
                }
            }
        },
    ) {
        // An empty errorMessage means no error: InputField sets isError only when the text is
        // non-empty. isPhoneValid controls whether the Save button is enabled.
        val errorMessage = viewModel.errorMessage.collectAsLifecycleState().value
        val isPhoneVerified = viewModel.isPhoneValid.collectAsLifecycleState().value

        // The snackbar host comes after the content inside the Box, so it is drawn on top of the
        // form.
        Box(modifier = Modifier.fillMaxSize()) {
            AddUsPhoneNumberContent(
                actions = viewModel,
                phoneNumberErrorMessage = errorMessage,
                isSaveEnabled = isPhoneVerified
            )
            StandardSnackbarHost(snackbarHostState)
        }
    }
    // The dialog sits outside the scaffold, so it covers the open bottom sheets as well as the
    // form.
    ProgressDialogWithFlow(flow = viewModel.isLoading)
}

/**
 * All user events go through actions. This keeps the layout independent of the view model and lets
 * the preview render it.
 */
@Composable
fun AddUsPhoneNumberContent(
    actions: AddUsPhoneNumberActions,
    phoneNumberErrorMessage: String,
    isSaveEnabled: Boolean
) {
    Column(modifier = Modifier.screenBackground().screenPadding()) {
        TopAppBar(stringResource(id = R.string.verification_title), Icons.Default.ArrowBack, actions::onBackClicked)

        // weight(1f) gives the scrolling middle column all the leftover height, which keeps the
        // Save button pinned near the bottom. verticalScroll lets the text and the field scroll
        // when the space shrinks.
        Column(modifier = Modifier
            .weight(1f)
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState())) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.phone_add_us_title),
                color = Colors.Primary.textColor(),
                style = TextStyles.headlineSmall
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.phone_add_us_desc),
                color = Colors.Primary.textColor(),
                style = TextStyles.subtitle1
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = R.string.phone_add_us_subtitle),
                color = Colors.Primary.textColor(),
                style = TextStyles.footnoteBold
            )
            Spacer(modifier = Modifier.height(8.dp))
            InputField(
                errorMessage = phoneNumberErrorMessage,
                onPhoneNumberChanged = actions::onPhoneNumberChanged
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Tapping Save calls onSaveClicked, and only while isSaveEnabled is true.
        PrimaryButton(
            text = stringResource(id = R.string.phone_verify_button_save),
            onClick = actions::onSaveClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            enabled = isSaveEnabled
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * rememberSaveable keeps the typed text across recreation, such as a configuration change.
 */
@Composable
fun InputField(
    onPhoneNumberChanged: (ValidatedPhoneNumber) -> Unit,
    errorMessage: String
) {
    var currentInput by rememberSaveable { mutableStateOf("") }
    // currentInput holds validatedPhoneNumber.rawText rather than the typed input, so
    // validatePhoneNumber decides what text stays in the field. The "+1" prefix is a separate
    // Text, not part of the value, and formatting comes from PhoneNumberVisualTransformation.
    OutlinedTextField(
        value = currentInput,
        onValueChange = { input ->
            val validatedPhoneNumber = validatePhoneNumber(input, false, false)
            onPhoneNumberChanged(validatedPhoneNumber)
            currentInput = validatedPhoneNumber.rawText
        },
        modifier = Modifier.fillMaxWidth(),
        isError = errorMessage.isNotEmpty(),
        supportingText = errorMessage,
        placeholder = stringResource(id = R.string.phone_verify_phone_number_placeholder),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
        visualTransformation = PhoneNumberVisualTransformation(),
        singleLine = true,
        trailingIcon = {
            if (currentInput.isNotEmpty()) {
                // The clear button appears only while there is text. Tapping it sets the local
                // text to an empty string.
                IconButton(onClick = {
                    currentInput = ""
                }) {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "",
                        tint = Colors.Icons.dark44
                    )
                }
            }
        },
        prefix = {
            Text(text = "+1")
        }
    )
}

/**
 * Renders the layout with no error message and the Save button disabled.
 */
@Preview
@Composable
fun AddUsPhoneNumberPreview() {
    cloakedTheme {
        AddUsPhoneNumberContent(AddUsPhoneNumberActionsMock, "", false)
    }
}

/**
 * The no-op actions let the preview run without a Hilt view model.
 */
private object AddUsPhoneNumberActionsMock : AddUsPhoneNumberActions {
    override fun onBackClicked() {}

    override fun onSaveClicked() {}

    override fun onPhoneNumberChanged(
        validatedPhoneNumber: ValidatedPhoneNumber
    ) {}
}
