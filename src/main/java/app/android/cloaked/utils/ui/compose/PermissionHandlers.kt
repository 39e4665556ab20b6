/*
 * Wraps Compose content with runtime-permission handling built on the Accompanist
 * multiple-permissions state. Each event from a UI events flow either launches the system
 * permission request or, after an earlier request left permissions denied with no rationale to
 * show, opens the app's permission settings. Two remembered flags record that a request result
 * arrived. A denied-permission dialog is composed after the wrapped content, and the caller gets a
 * status callback once a result has arrived.
 */
package app.android.cloaked.utils.ui.compose

import androidx.annotation.StringRes
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.R
import app.android.cloaked.features.design.components.RoundedAlertDialog
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.coroutines.UiEventsFlow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestMultiplePermissions(
    permissions: List<String>,
    @StringRes rationaleMessageRes: Int,
    permissionRequestedAgain: () -> Unit,
    openAppPermissionSetting: () -> Unit,
    onDismiss: () -> Unit,
    requestPermissionEventsFlow: UiEventsFlow<Unit>,
    permissionsState: (MultiplePermissionRequestStatus) -> Unit,
    content: @Composable () -> Unit,
) {
    // neverEqualPolicy makes every write notify readers, even writing true over true, so each
    // result recomposes anything reading these flags.
    val didWeRequestPermission = remember { mutableStateOf(false, neverEqualPolicy()) }
    val isGrantedByRequest = remember { mutableStateOf(false, neverEqualPolicy()) }
    // Ignores the granted map: any result, grant or denial, only marks that a request happened and
    // returned.
    val onResultCallback: (Map<String, Boolean>) -> Unit = {
        didWeRequestPermission.value = true
        isGrantedByRequest.value = true
    }

    val multiplePermissionStatus = rememberMultiplePermissionsState(permissions, onResultCallback)

    // Permanently denied after an earlier request: send the user to the app settings instead
    requestPermissionEventsFlow.collectDestinationResumed {
        multiplePermissionStatus.let {
            // Worked case: the user denies twice, so the system stops offering a rationale;
            // allPermissionsGranted and shouldShowRationale are both false and
            // didWeRequestPermission is true, so settings open.
            if (!it.allPermissionsGranted && !it.shouldShowRationale && didWeRequestPermission.value) {
                openAppPermissionSetting()
            } else {
                it.launchMultiplePermissionRequest()
            }
        }
    }

    HandleRequests(
        multipleStatus = multiplePermissionStatus,
        multipleStatusContent = { permission ->
            val permissionRequested = didWeRequestPermission.value
            val allGranted = permission.allPermissionsGranted
            val shouldShowRationale = permission.shouldShowRationale.not() && allGranted.not()
            PermissionDeniedContent(
                permissionRequested = permissionRequested,
                allGranted = allGranted,
                shouldShowRationale = shouldShowRationale,
                rationaleMessage = stringResource(rationaleMessageRes),
                askPermissionAgain = {
                    permission.launchMultiplePermissionRequest()
                    permissionRequestedAgain()
                },
                openAppPermissionSetting = openAppPermissionSetting,
                onDismiss = {
                    onDismiss()
                    didWeRequestPermission.value = false
                },
            )
        },
        content = content,
    )

    // Nothing shown resets this flag, so after the first result the status is reported again on
    // every later recomposition.
    if (isGrantedByRequest.value) {
        permissionsState(
            MultiplePermissionRequestStatus(
                multiplePermissionStatus,
                didWeRequestPermission.value,
            ),
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun HandleRequests(
    multipleStatus: MultiplePermissionsState,
    multipleStatusContent: @Composable (MultiplePermissionsState) -> Unit,
    content: @Composable () -> Unit,
) {
    // Composes the wrapped content first, then the permission dialog for the same state.
    content()
    multipleStatusContent(multipleStatus)
}

@Composable
fun PermissionDeniedContent(
    permissionRequested: Boolean,
    allGranted: Boolean,
    shouldShowRationale: Boolean,
    rationaleMessage: String,
    askPermissionAgain: () -> Unit,
    openAppPermissionSetting: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog appears only when this is true, so inside it the confirm button always reads
    // Settings and opens the app settings.
    val privateAskPermissionAgain = shouldShowRationale || allGranted
    val confirmButtonText: String =
        if (privateAskPermissionAgain) {
            stringResource(R.string.settings)
        } else {
            stringResource(R.string.allow)
        }
    // Because allGranted must be false here, the dialog needs permissionRequested and
    // shouldShowRationale both true. After a single denial the caller passes false for
    // shouldShowRationale, so no dialog is shown.
    if (permissionRequested && privateAskPermissionAgain && !allGranted) {
        RoundedAlertDialog(
            confirmButton = {
                TextOnlyButton(
                    text = confirmButtonText,
                    textColor = Colors.Primary.secondary,
                    colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.secondary),
                    onClick =
                        if (privateAskPermissionAgain) {
                            openAppPermissionSetting
                        } else {
                            askPermissionAgain
                        },
                )
            },
            dismissButton = {
                TextOnlyButton(
                    text = stringResource(R.string.cancel),
                    textColor = Colors.Primary.secondary,
                    colors = ButtonDefaults.textButtonColors(contentColor = Colors.Primary.secondary),
                    onClick = { onDismiss() },
                )
            },
            onDismissRequest = onDismiss,
            text = {
                Text(
                    style = TextStyles.subtitle1,
                    color = Colors.Primary.secondary,
                    text = rationaleMessage,
                )
            },
        )
    }
}

@Preview
@Composable
private fun PreviewPermissionDeniedContent() {
    InLightAndDarkTheme {
        // Passes permissionRequested true, allGranted false and shouldShowRationale true, the only
        // combination that makes the dialog visible.
        PermissionDeniedContent(
            true,
            false,
            true,
            "Permission denied content",
            {},
            {},
            {},
        )
    }
}
