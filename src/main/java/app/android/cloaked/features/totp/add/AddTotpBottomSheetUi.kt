package app.android.cloaked.features.totp.add

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.common.HintToolTipDisplayPosition
import app.android.cloaked.features.common.HintToolTipUIState
import app.android.cloaked.features.common.HintToolTipView
import app.android.cloaked.features.common.HintTooltipConfig
import app.android.cloaked.features.common.HintTooltipColors
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.OutlinedTextField
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import kotlinx.coroutines.launch

@Composable
fun AddTotpBottomSheetUi() {
    // The view model also implements AddTotpActions and is passed as the actions for the content.
    val viewModel = hiltViewModel<AddTotpViewModel>()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Errors are collected only while the destination is resumed, so a failure that arrives off
    // screen does not pop a snackbar over another screen.
    viewModel.errors.collectDestinationResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }

    // Label, error and enabled state are collected from the started state onward, so the sheet
    // always renders the view model's latest values.
    val text by viewModel.customInput.collectStateDestinationStarted()
    val errorType by viewModel.inputError.collectStateDestinationStarted()
    val isLoading by viewModel.isLoading.collectStateDestinationStarted()

    Box {
        Surface(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
            AddTotpBottomSheetContent(
                customInput = text,
                inputError = errorType,
                isLoading = isLoading,
                navigateToQrCodeScanScreen = {
                    coroutineScope.launch {
                        // Runs in the composition's coroutine scope, so leaving the sheet cancels
                        // a pending scan before its result reaches the view model.
                        val result = scanTotpQrCode(context)
                        viewModel.onScanResult(result)
                    }
                },
                actions = viewModel,
            )
        }
        // Placed after the Surface inside the Box so snackbars draw on top of the sheet content.
        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
private fun HelpButton() {
    var isInfoButtonTapped by remember { mutableStateOf(false) }
    // Keyed on isInfoButtonTapped, so a new tooltip state is built each time the tap flag flips;
    // tapping shows the hint and dismissing hides it again.
    val uiState by remember(isInfoButtonTapped) {
        mutableStateOf(
            HintToolTipUIState(
                -1,
                R.string.totp_input_hint,
                HintToolTipDisplayPosition.BOTTOM,
                isInfoButtonTapped,
            ),
        )
    }

    HintToolTipView(
        uiState = uiState,
        config = HintTooltipConfig(4, 16, 250),
        colors =
            HintTooltipColors(
                containerColor = Colors.Primary.primary,
                contentColor = Colors.Primary.primaryOnColor,
            ),
        onDismissed = {
            isInfoButtonTapped = false
        },
    ) {
        // Tapping only sets the flag; the tooltip clears it through onDismissRequest.
        IconButton(
            onClick = { isInfoButtonTapped = true },
            modifier = Modifier.size(24.dp),
        ) {
            Icon(
                painterResource(id = R.drawable.ic_help_outline),
                contentDescription = stringResource(R.string.info_button_description),
            )
        }
    }
}

@Composable
private fun InputField(
    text: String,
    onTextChanged: (String) -> Unit,
    onScanQrCode: () -> Unit,
    onImeDone: () -> Unit,
    errorType: AddTotpInputErrorType?,
) {
    // Resolved here because stringResource must be called from a composable.
    val labelString = stringResource(R.string.totp_input_title)
    val errorMessage =
        when (errorType) {
            AddTotpInputErrorType.InputInvalid -> stringResource(R.string.totp_input_invalid)
            AddTotpInputErrorType.QrScanFailed -> stringResource(R.string.totp_input_qr_scan_failed)
            AddTotpInputErrorType.QrScanInvalidUrl -> stringResource(R.string.totp_input_qr_scan_invalid_url)
            // No error leaves the supporting text empty rather than hiding the slot, so the field
            // height stays the same when an error appears.
            null -> ""
        }

    OutlinedTextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = Modifier.fillMaxWidth(),
        label = labelString,
        supportingText = errorMessage,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onAny = { onImeDone() }),
        singleLine = true,
        autoFocus = false,
        trailingIcon = {
            // Starts the QR code scanner
            IconButton(
                onClick = onScanQrCode,
                modifier = Modifier.padding(end = 8.dp),
            ) {
                // No content description; the surrounding field label carries the meaning for
                // accessibility.
                Icon(
                    painterResource(id = R.drawable.ic_qr_code_scanner),
                    contentDescription = null,
                )
            }
        },
    )
}

@Composable
internal fun AddTotpBottomSheetContent(
    customInput: String,
    inputError: AddTotpInputErrorType?,
    isLoading: Boolean,
    navigateToQrCodeScanScreen: () -> Unit,
    actions: AddTotpActions,
) {
    val text = customInput
    val errorType = inputError
    // Navigation bar and IME padding keep the save button above the keyboard and the system bar
    // inside the bottom sheet.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding().imePadding(),
    ) {
        BottomSheetDragHandle()

        Spacer(modifier = Modifier.height(20.dp))

        Row(Modifier.padding(horizontal = 10.dp)) {
            // Weight 1 lets the title take the remaining width so the help button stays at the end
            // of the row.
            Text(
                stringResource(id = R.string.totp_add_title),
                style = TextStyles.labelMedium,
                color = Colors.Primary.primary,
                modifier = Modifier.weight(1f),
            )

            Spacer(modifier = Modifier.width(16.dp))

            HelpButton()
        }

        Spacer(modifier = Modifier.height(20.dp))

        InputField(
            text = text,
            onTextChanged = actions::onInputChanged,
            onScanQrCode = navigateToQrCodeScanScreen,
            onImeDone = actions::submitTotp,
            errorType = errorType,
        )

        Spacer(modifier = Modifier.height(20.dp))

        PrimaryStyleButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = actions::submitTotp,
            enabled = !isLoading && text.isNotEmpty() && errorType == null,
            placeholder = stringResource(id = R.string.totp_input_save_button),
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Preview with a sample secret and no-op actions; it needs no view model.
 */
@Composable
private fun AddTotpBottomSheetContentPreview() {
    cloakedTheme {
        AddTotpBottomSheetContent(
            customInput = "mySecret123",
            inputError = null,
            isLoading = false,
            actions =
                object : AddTotpActions {
                    override fun submitTotp() {}

                    override fun onInputChanged(newInput: String) {}
                },
            navigateToQrCodeScanScreen = {},
        )
    }
}
