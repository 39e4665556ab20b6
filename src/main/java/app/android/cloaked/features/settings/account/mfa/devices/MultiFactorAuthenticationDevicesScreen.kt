/*
 * Renders the settings screen that lists MFA devices and hosts the sheet for removing one.
 * MultiFactorAuthenticationDevicesScreen gets the Hilt view model and sends its errors to a
 * snackbar and its messages to toasts. It wraps SetupMultiFactorAuthenticationDevicesContent in a
 * scaffold that opens sheets from viewModel.bottomSheets. The content depends only on the states
 * and actions interfaces, so the preview can pass the fake instead of the view model. Tapping a
 * device's icon calls onDeviceClick, and confirming in a RemoveMFADeviceSheet closes the sheet and
 * passes its device to deleteDevice.
 */
package app.android.cloaked.features.settings.account.mfa.devices

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.features.design.components.BaseSettingsItemContainer
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.components.SettingsSectionHeading
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.account.mfa.bottomsheets.MfaBottomSheets
import app.android.cloaked.features.settings.account.mfa.bottomsheets.RemoveMFADeviceSheet
import app.android.cloaked.features.settings.account.mfa.bottomsheets.remove.RemoveMFAItemScreen
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.utils.ui.compose.PreviewWrapper
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.screenInsetsPadding
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiFactorAuthenticationDevicesScreen() {
    val context = LocalContext.current
    val viewModel: MultiFactorAuthenticationDevicesViewModel = hiltViewModel()
    val snackbarHostState = remember { SnackbarHostState() }

    // Each error is turned into text with the current context and shown in the scaffold's snackbar
    // host.
    viewModel.errors.collectFlowActivityResumed { error ->
        snackbarHostState.showSnackbar(error.toErrorMessage(context))
    }
    // Plain messages bypass the snackbar and appear as long toasts.
    viewModel.messages.collectFlowActivityResumed { message ->
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.bottomSheets,
        sheetContent = { params: SheetContentParams<MfaBottomSheets> ->
            DisplayDeviceRemovalBottomSheet(params, viewModel::deleteDevice)
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier,
                snackbar = DefaultSnackbar,
            )
        },
    ) { _ ->
        SetupMultiFactorAuthenticationDevicesContent(viewModel, viewModel)
    }

    // Placed after the scaffold so the loading dialog draws above it. It is driven by
    // viewModel.loading.
    ProgressDialog(viewModel.loading)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetupMultiFactorAuthenticationDevicesContent(
    state: MultiFactorAuthenticationDevicesStates,
    actions: MultiFactorAuthenticationDevicesActions,
) {
    // Reading through the delegate recomposes the content whenever a new uiState is collected.
    val uiState by state.uiState.collectStateDestinationStarted()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Surface.primary)
            .systemBarsPadding()
            .screenInsetsPadding(),
    ) {
        AppTopBar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.settings_account_setup_mfa_devices),
            onNavigationClick = actions::onBackClicked,
        )
        // The parameter ListDevices calls onDelete receives onDeviceClick here, so a tap reports
        // the device rather than deleting it.
        ListDevices(uiState.devices, actions::onDeviceClick)
    }
}

@Composable
fun ListDevices(devices: List<MfaDevice>, onDelete: (MfaDevice) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(16.dp),
    ) {
        // Adds an 8dp leading gap on top of the list's 16dp content padding.
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Each device becomes one row whose click passes that device to the callback.
        items(devices) { device ->
            DeviceItem(
                device = device,
                onClick = { onDelete(device) },
            )
        }
    }
}

@Composable
fun DeviceItem(
    device: MfaDevice,
    onClick: () -> Unit,
) {
    // The wrapper is remembered per onClick instance, so a new one is built only when a different
    // onClick arrives.
    val onClickUpdated = remember(onClick) { { onClick() } }
    DeviceItemLayout(
        device = device,
        onClick = onClickUpdated,
    )
    // Adds a 4dp gap after every row. It sits outside the row container, so it is not part of the
    // row.
    Spacer(modifier = Modifier.height(4.dp))
}

@Composable
fun DisplayDeviceRemovalBottomSheet(
    params: SheetContentParams<MfaBottomSheets>,
    onDelete: (MfaDevice) -> Unit,
) {
    val item = params.bottomSheet
    // Sheets of any other type render nothing in this slot.
    if (item !is RemoveMFADeviceSheet) return
    val enabled = item.enabled

    val title = stringResource(R.string.settings_account_remove_mfa_device)
    // The enabled flag picks the description text and, below, whether the password field is shown.
    val description = if (enabled) {
        stringResource(R.string.settings_account_remove_mfa_device_description_swipe)
    } else {
        stringResource(R.string.settings_account_remove_mfa_device_description_empty)
    }
    // The sheet is closed before onDelete runs. The device comes from the sheet captured when this
    // lambda was remembered for these params.
    val onRemove = remember(params, onDelete) {
        {
            params.closeBottomSheet()
            onDelete(item.device)
        }
    }

    // RemoveMFAItemScreen receives a title, a message, whether to show the password field, and the
    // remove callback.
    RemoveMFAItemScreen(
        heading = title,
        message = description,
        showPasswordInput = enabled,
        onRemoveClicked = onRemove,
    )
}

@Composable
fun DeviceItemLayout(
    device: MfaDevice,
    icon: ImageVector = Icons.Default.Delete,
    onClick: (() -> Unit)? = null,
) {
    // With no onClick, the icon stays inert. Only the icon, not the whole row, receives the
    // clickable modifier.
    val modifierClickable = if (onClick != null) Modifier.clickable { onClick() } else Modifier
    BaseSettingsItemContainer {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                // Long device names are cut to one line with an ellipsis.
                Text(
                    text = device.name,
                    style = TextStyles.extraLarge,
                    color = Colors.Primary.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The creation time is printed as a localized long date inside the "added" string
                // resource.
                Text(
                    text = stringResource(
                        R.string.settings_account_mfa_device_added_date,
                        device.createdAt
                            .format(
                                DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG),
                            ),
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyles.footnote,
                    color = Colors.Primary.primaryDisabled,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            // The trailing icon, Delete by default, is the tap target at 32dp. It has an empty
            // content description.
            Icon(
                imageVector = icon,
                modifier = modifierClickable.size(32.dp),
                contentDescription = "",
                tint = Colors.Primary.primaryDisabled,
            )
        }
    }
}

@Preview
@Composable
fun PreviewSetupMultiFactorAuthenticationDevicesContent() {
    // One fake instance fills both the states and actions parameters, so the preview needs no Hilt
    // graph.
    val viewModel = FakeMultiFactorAuthenticationDevicesViewModel()
    PreviewWrapper {
        SetupMultiFactorAuthenticationDevicesContent(viewModel, viewModel)
    }
}


// Adds a 12dp gap as its own list item.
internal fun LazyListScope.devicesSpacerItem() {
    item {
        Spacer(Modifier.height(12.dp))
    }
}
