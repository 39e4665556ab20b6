/*
 * Renders the multi-factor authentication settings page and routes its bottom sheets, errors and
 * messages through one Hilt view model. The view model is passed as both the state source and the
 * action handler. Its sheet events choose which sheet the scaffold shows, and each sheet callback
 * closes the sheet before calling back into the view model. Error events become snackbars, message
 * events become toasts, and the loading flow drives a progress dialog. The page content reads only
 * the UI state, so the preview can supply a fake model in its place.
 */
package app.android.cloaked.features.settings.account.mfa

import androidx.compose.material3.ExperimentalMaterial3Api
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.MfaCallMethod
import app.android.cloaked.domain.entities.MfaEmailMethod
import app.android.cloaked.domain.entities.MfaMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaSMSMethod
import app.android.cloaked.domain.entities.MfaTotpMethod
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.FloatingLabelSettingsItem
import app.android.cloaked.features.design.components.LabelListItem
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.account.mfa.bottomsheets.AuthorizeMFASheet
import app.android.cloaked.features.settings.account.mfa.bottomsheets.DisableMFASheet
import app.android.cloaked.features.settings.account.mfa.bottomsheets.MfaBottomSheets
import app.android.cloaked.features.settings.account.mfa.bottomsheets.RemoveMFADeviceSheet
import app.android.cloaked.features.settings.account.mfa.bottomsheets.RemoveMFAMethodSheet
import app.android.cloaked.features.settings.account.mfa.bottomsheets.authorize.AuthorizationForMFAScreen
import app.android.cloaked.features.settings.account.mfa.bottomsheets.disable.DisableMFAScreen
import app.android.cloaked.features.settings.account.mfa.bottomsheets.remove.RemoveMFAItemScreen
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.screenInsetsPadding

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MultiFactorAuthenticationScreen() {
    val context = LocalContext.current
    val viewModel: MultiFactorAuthenticationViewModel = hiltViewModel()

    val snackBarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, so the repository's initialize runs once when this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.mfaDataRepository.initialize(context)
    }

    // Each error is turned into text with toErrorMessage. showSnackbar suspends until the snackbar
    // is dismissed or times out.
    viewModel.errorEvents.collectDestinationResumed {
        snackBarHostState.showSnackbar(it.toErrorMessage(context))
    }

    // Message events carry a string resource id
    viewModel.messageEvents.collectDestinationResumed {
        // A long toast is used, so the message stays on screen briefly even after the user moves
        // on.
        Toast.makeText(context, it, Toast.LENGTH_LONG).show()
    }

    // The sheet callbacks close the sheet before starting the view-model work. The sheet is then
    // gone by the time the progress dialog or a resulting error appears.
    MultipleBottomSheetsScaffold(
        viewModel.sheetEvents,
        sheetContent = { params ->
            MultiFactorAuthorizationBottomSheetContent(
                params = params,
                onAuthorized = {
                    params.closeBottomSheet()
                    viewModel.onAuthorized()
                },
                onDisabled = {
                    params.closeBottomSheet()
                    viewModel.disableMFA()
                },
                onRemoveMethod = {
                    params.closeBottomSheet()
                    viewModel.deleteMFAMethod(it)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
                modifier = Modifier,
                snackbar = DefaultSnackbar
            )
        }
    ) {
        // The same view model instance satisfies both MultiFactorAuthenticationStates and
        // MultiFactorAuthenticationActions.
        MultiFactorAuthenticationContent(states = viewModel, actions = viewModel)
    }

    // The dialog is given the loading flow itself rather than a collected value, so it follows
    // loading on its own.
    ProgressDialog(isVisibleFlow = viewModel.loading)
}

@Composable
private fun MultiFactorAuthorizationBottomSheetContent(
    params: SheetContentParams<MfaBottomSheets>,
    onAuthorized: () -> Unit,
    onDisabled: () -> Unit,
    onRemoveMethod: (MfaMethod) -> Unit
) {
    // RemoveMFADeviceSheet and any other sheet type compose nothing here, which leaves those
    // sheets empty.
    when (val bottomSheet = params.bottomSheet) {
        is AuthorizeMFASheet -> {
            AuthorizationForMFAScreen(
                onAuthorized = onAuthorized,
            )
        }
        is RemoveMFADeviceSheet -> Unit
        is DisableMFASheet -> {
            DisableMFAScreen(
                onDisabledClicked = onDisabled,
            )
        }
        is RemoveMFAMethodSheet -> {
            val method = bottomSheet.method
            // When confirmed is set, the generic last-method title replaces the per-type title.
            // SMS and call methods share the phone strings. This when has no else branch, so a new
            // MfaMethod subtype will not compile here until it is handled.
            val title = if (bottomSheet.confirmed) {
                stringResource(R.string.settings_account_mfa_remove_last_method_title)
            } else {
                when (method) {
                    is MfaEmailMethod -> stringResource(R.string.settings_account_mfa_remove_email_title)
                    is MfaTotpMethod -> stringResource(R.string.settings_account_mfa_remove_totp_title)
                    is MfaSMSMethod, is MfaCallMethod -> stringResource(R.string.settings_account_mfa_remove_phone_title)
                }
            }
            // Three outcomes are possible. If enabled and confirmed, the last-method description
            // is used. If enabled but not confirmed, the per-type description is used. If not
            // enabled, the per-type warning is used and confirmed is ignored. For example, an SMS
            // sheet with enabled false and confirmed true gets the last-method title with the
            // phone warning.
            val description = if (bottomSheet.enabled) {
                if (bottomSheet.confirmed) {
                    stringResource(R.string.settings_account_mfa_remove_last_method_description)
                } else {
                    when (method) {
                        is MfaEmailMethod -> stringResource(R.string.settings_account_mfa_remove_email_description)
                        is MfaTotpMethod -> stringResource(R.string.settings_account_mfa_remove_totp_description)
                        is MfaSMSMethod, is MfaCallMethod -> stringResource(R.string.settings_account_mfa_remove_phone_description)
                    }
                }
            } else {
                when (method) {
                    is MfaEmailMethod -> stringResource(R.string.settings_account_mfa_remove_email_warning)
                    is MfaTotpMethod -> stringResource(R.string.settings_account_mfa_remove_totp_warning)
                    is MfaSMSMethod, is MfaCallMethod -> stringResource(R.string.settings_account_mfa_remove_phone_warning)
                }
            }
            // The password field appears only when bottomSheet.enabled is true. The method is
            // taken from the sheet, so the removal targets the item the sheet was opened for.
            RemoveMFAItemScreen(
                heading = title,
                message = description,
                showPasswordInput = bottomSheet.enabled,
                onRemoveClicked = {
                    onRemoveMethod(method)
                }
            )
        }
        else -> Unit
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MultiFactorAuthenticationContent(
    states: MultiFactorAuthenticationStates,
    actions: MultiFactorAuthenticationActions
) {
    // uiState is collected as Compose State, so every new state value recomposes this content and
    // everything below it.
    val uiState by states.uiState.collectStateDestinationStarted()
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.background())
            .statusBarsPadding()
            .screenInsetsPadding()
    ) {
        AppTopBar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.settings_account_multi_factor_authentication_title),
            onNavigationClick = actions::onBack,
        )

        // Only this inner column scrolls. The top bar above it stays fixed.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(16.dp)
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringResource(id = R.string.settings_account_multi_factor_authentication_item_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                style = TextStyles.titleMedium,
                color = Colors.Primary.primaryOnDark
            )

            SetupOrViewMFA(uiState, actions)
        }
    }
}

@Composable
private fun SetupOrViewMFA(
    uiState: MultiFactorAuthenticationUiState,
    actions: MultiFactorAuthenticationActions
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(18.dp))
        // Enabled MFA shows the method list, the devices row and the disable button. Otherwise
        // only a single setup entry is shown, and it calls the same onEnableMfa action as "add
        // another".
        if (uiState.isMFAEnabled) {
            ListMethods(
                methods = uiState.methods,
                onMethodClick = {
                    actions.onMethodSelected(it)
                },
                onAddAnother = actions::onEnableMfa
            )
            Spacer(modifier = Modifier.height(24.dp))

            DevicesItem(
                text = when {
                    // With no devices the row shows an empty value. With one device the full name
                    // is shown untruncated.
                    uiState.devices.isEmpty() -> ""
                    uiState.devices.size == 1 -> uiState.devices.first().name
                    else -> {
                        // With two or more devices, only the first name is cut to 15 characters.
                        // For example, "Pixel 7 Pro Work Phone" plus two more devices gives "Pixel
                        // 7 Pro Wor and 2 more".
                        val firstDeviceName = uiState.devices[0].name.take(15)
                        val additionalDevicesCount = uiState.devices.size - 1
                        "$firstDeviceName and $additionalDevicesCount more"
                    }
                },
                onClick = actions::onDevicesClicked
            )

            Spacer(modifier = Modifier.height(32.dp))
            // The button opens the disable-MFA sheet.
            TextOnlyButton(
                text = stringResource(R.string.common_button_continue),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                onClick = actions::onDisableMfaClicked,
                enabled = true,
                colors = ButtonDefaults.textButtonColors(contentColor = Colors.Status.error)
            )
            Spacer(modifier = Modifier.height(32.dp))
        } else {
            LabelListItem(
                label = stringResource(R.string.settings_account_multi_factor_authentication_item_sign_in_setup_action),
                onClick = actions::onEnableMfa
            )
        }
    }
}

@Composable
private fun ListMethods(
    methods: List<MfaMethod>,
    onMethodClick: (MfaMethod) -> Unit,
    onAddAnother: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        methods.forEach { method ->
            MethodItem(method, onMethodClick)
        }

        // The "add another method" entry appears only when at least one method exists. An enabled
        // state with an empty list shows no entries above the devices row.
        if (methods.isNotEmpty()) {
            LabelListItem(
                label = stringResource(R.string.settings_account_mfa_add_another_method_option),
                onClick = onAddAnother
            )
        }
    }
}

@Composable
private fun MethodItem(
    method: MfaMethod,
    onMethodClick: (MfaMethod) -> Unit
) {
    // The label comes from the method.method enum, while the value below comes from the Kotlin
    // subtype. The two are chosen separately.
    val title = stringResource(
        when (method.method) {
            MfaMethodType.EMAIL -> R.string.settings_account_mfa_item_email
            MfaMethodType.SMS -> R.string.settings_account_mfa_item_sms
            MfaMethodType.CALL -> R.string.settings_account_mfa_item_call
            MfaMethodType.TOTP -> R.string.settings_account_mfa_item_totp
            else -> throw IllegalStateException()
        }
    )

    // This when needs no else because it covers every MfaMethod subtype. Phone numbers are shown
    // formatted for both SMS and call.
    val text = when (method) {
        is MfaEmailMethod -> method.email.address
        is MfaSMSMethod -> formatPhoneNumber(method.phone.number)
        is MfaCallMethod -> formatPhoneNumber(method.phone.number)
        is MfaTotpMethod -> if (method.isVerified) {
            stringResource(R.string.settings_account_mfa_verified_status)
        } else {
            stringResource(R.string.settings_account_mfa_set_up_status)
        }
    }

    // The delete icon is shown as the trailing icon. Clicking the row passes this method to
    // onMethodClick, which SetupOrViewMFA wires to onMethodSelected.
    FloatingLabelSettingsItem(
        placeholder = title,
        value = text,
        showTrailingIcon = true,
        trailingIcon = Icons.Default.Delete,
        onClick = { onMethodClick(method) }
    )

    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
private fun DevicesItem(
    text: String,
    onClick: () -> Unit
) {
    // The row and its trailing icon share one handler, so both open the devices view through
    // onDevicesClicked.
    FloatingLabelSettingsItem(
        placeholder = stringResource(R.string.settings_account_mfa_devices_item_label),
        value = text,
        onClick = onClick,
        showTrailingIcon = true,
        onTrailingIconClick = onClick
    )
    Spacer(modifier = Modifier.height(4.dp))
}


/**
 * The preview renders only the page content, without the scaffold, sheets, snackbar or progress
 * dialog. The fake model stands in for both states and actions.
 */
@Preview
@Composable
private fun PreviewMultiFactorAuthenticationContent() {

    val model = FakeMultiFactorAuthenticationViewModel()
    InLightAndDarkTheme {
        MultiFactorAuthenticationContent(
            states = model,
            actions = model,
        )
    }
}
