package app.android.cloaked.features.activity.init.call

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PermissionAlertDialog
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.openAppDetailsSettings
import app.android.cloaked.utils.ui.ext.showToast
import androidx.core.content.ContextCompat

/**
 * [CallPermissionHandler] is a class that simplifies the common permissions logic and
 * checks if the system has a phone feature enabled before it attempts to run the code
 * when a permission is granted.
 */
class CallPermissionHandler constructor(
    val onClickedWithPermission: () -> Unit,
    val resultLauncher: ManagedActivityResultLauncher<String, Boolean>,
    val context: Context,
) {
    /**
     * Runs the callback directly when CALL_PHONE is already held; otherwise asks for it through
     * the launcher, whose result callback decides what happens next.
     */
    fun requestCallPermission() {
        with(context) {
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Devices with no telephony radio report PHONE_TYPE_NONE; asking for CALL_PHONE there
            // would be pointless, so the user gets a toast and nothing else runs.
            if (tm.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                getString(R.string.config_no_phone_feature_available).showToast(this)
                return
            }

            // Any value other than PERMISSION_GRANTED, including a denial, falls through to a new
            // request.
            when (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)) {
                PackageManager.PERMISSION_GRANTED -> {
                    onClickedWithPermission()
                }

                else -> {
                    // The outcome arrives asynchronously in the callback registered by
                    // rememberCallPermissionHandler, not here.
                    resultLauncher.launch(Manifest.permission.CALL_PHONE)
                }
            }
        }
    }
}

/**
 * [rememberCallPermissionHandler] is a composable designed to manage the phone call
 * permission flow within a Compose environment. It provides an automated way to handle
 * Android runtime permissions by checking the current state, requesting access when
 * necessary, and executing a callback once the permission is granted.
 *
 * @param onClickedWithPermission The action to be triggered once the user has confirmed
 * the [Manifest.permission.CALL_PHONE] permission, such as initiating an outbound call or intent.
 *
 * @return Returns a [CallPermissionHandler] instance that can be used by child composables
 * to verify permission and launch the call process.
 *
 * @see getSystemService
 */
@Composable
fun rememberCallPermissionHandler(
    onClickedWithPermission: () -> Unit,
): CallPermissionHandler {
    val context = LocalContext.current

    // Saveable, so the settings dialog stays open across configuration changes such as rotation.
    var showCallPermissionAlert by rememberSaveable { mutableStateOf(false) }
    if (showCallPermissionAlert) {
        // Both buttons clear the flag, so the dialog shows once per denial and is not shown again
        // until the next refusal.
        PermissionAlertDialog(
            messageRes = R.string.config_call_permission_text,
            onOkClick = {
                context.findMainActivity()?.openAppDetailsSettings()
                showCallPermissionAlert = false
            },
            onCancelClick = {
                showCallPermissionAlert = false
            },
        )
    }

    // Must be registered unconditionally during composition; the launcher cannot be created lazily
    // inside a click handler.
    val resultLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                onClickedWithPermission()
            } else {
                // A denial sends the user toward app settings, since the system may no longer show
                // its own prompt after repeated refusals.
                showCallPermissionAlert = true
            }
        }

    // A fresh handler is built on every recomposition; only the launcher and the dialog flag are
    // remembered.
    return CallPermissionHandler(onClickedWithPermission, resultLauncher, LocalContext.current)
}
