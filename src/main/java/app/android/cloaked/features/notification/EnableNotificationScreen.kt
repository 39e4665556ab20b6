/*
 * Shows a prompt asking the user to turn on notifications, drawn either as a bottom sheet with a
 * rounded top and drag handle or as a flat full-width page. On Android 13 and later the primary
 * button asks for POST_NOTIFICATIONS through an activity-result launcher. On older versions it
 * sends the user to the system notification settings instead. Each outcome first updates the
 * Hilt-provided EnableNotificationViewModel and then calls onContinue or onSkip, so the caller can
 * navigate knowing the view model is already up to date. The deferPrompt flag is passed to
 * deferNotificationPrompt and also decides whether onPermissionGranted runs.
 */
package app.android.cloaked.features.notification

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.isAtLeastSdk
import app.android.cloaked.utils.ui.ext.openNotificationSettings
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.launch

/**
 * Top of the bottom sheet: the 1dp and 23dp gaps around the handle add up to the 24dp top spacer
 * used in full-screen mode.
 */
@Composable
fun ColumnScope.DisplayBottomSheetHandler() {
    Spacer(Modifier.height(1.dp))
    BottomSheetDragHandle()
    Spacer(Modifier.height(23.dp))
}

/**
 * onContinue is called only from the launcher after a grant, while onSkip follows a denial, a "not
 * now" tap, or the pre-Android 13 settings path.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun EnableNotificationScreen(
    isBottomSheet: Boolean = false,
    deferPrompt: Boolean = true,
    onContinue: () -> Unit = {},
    onSkip: () -> Unit = {}
) {
    val permissionViewModel: EnableNotificationViewModel = hiltViewModel()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that the state
    // is null, and every later use checks for null before reading it.
    val permissionState = if(isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
        rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    } else {
       null
    }

    // Permission launcher
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // On a grant the pending state is cleared first. onPermissionGranted runs only
                // when deferPrompt is true, so with deferPrompt = false a grant only clears the
                // pending state and continues.
                permissionViewModel.clearPending()
                if (deferPrompt) {
                    permissionViewModel.onPermissionGranted()
                }
                onContinue()
            } else {
                // A denial is recorded through deferNotificationPrompt before onSkip, just like
                // the "not now" button.
                permissionViewModel.deferNotificationPrompt(deferPrompt)
                onSkip()
                // Check if permission was permanently denied
                if (permissionState != null && !permissionState.status.isGranted) {
                    // After a denial, if the system no longer offers a rationale, the request
                    // dialog will not appear again, so the settings screen is the only remaining
                    // route. When findMainActivity returns null, nothing opens.
                    if (!permissionState.status.shouldShowRationale) {
                        context.findMainActivity()?.openNotificationSettings()
                    }
                }
            }
        }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isBottomSheet) {
                    // Rounded top corners only in bottom-sheet mode, so the sheet's upper edge
                    // matches its container.
                    Modifier.background(
                        color = Colors.Surface.getSurface(),
                        shape = RoundedCornerShape(
                            topStart = 16.dp, topEnd = 16.dp
                        )
                    )
                } else {
                    Modifier.background(
                        color = Colors.Surface.getSurface(),
                        shape = RectangleShape
                    )
                }
            )
            .navigationBarsPadding()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Either the drag handle block or a plain 24dp gap, giving the same top offset in both
        // modes.
        if (isBottomSheet) {
            DisplayBottomSheetHandler()
        } else {
            Spacer(Modifier.height(24.dp))
        }
        // Browser Icon Section
        Box(
            modifier = Modifier
                .size(105.dp)
                .background(
                    color = Colors.Brand.brandOrange,
                    shape = CircleShape
                )
        ) {
            // Decorative image with a null contentDescription, so accessibility services skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_browser_logo),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 95.dp, height = 61.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }

        Spacer(Modifier.height(32.dp))
        // Title
        Text(
            text = stringResource(R.string.stay_updated),
            style = TextStyles.headlineMedium,
            color = Colors.Primary.getPrimary(),
            textAlign = TextAlign.Center
            )
        Spacer(Modifier.height(16.dp))
        // Description
        Text(
            text = stringResource(R.string.enable_notification_message),
            style = TextStyles.subtitle1,
            color = Colors.Primary.getPrimaryDisabled(),
            textAlign = TextAlign.Center
        )
        // Primary Button
        Spacer(Modifier.height(48.dp))
        // Requests the permission on Android 13 and later, and falls back to system settings below
        // that.
        PrimaryStyleButton(
            text = stringResource(R.string.enable_notification_cta),
            onClick = {
                if (isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
                    // Check permission state
                    if (permissionState != null && !permissionState.status.isGranted) {
                        // If the permission is already granted, this branch is skipped and the
                        // click has no effect. The launch itself runs in a coroutine on the
                        // lifecycle owner's scope.
                        lifecycleOwner.lifecycleScope.launch {
                            permissionLauncher.launch(
                                permissionState.permission
                            )
                        }
                    }
                }else {
                    // Older versions have no runtime prompt, so the deferral is recorded, onSkip
                    // runs, and the settings screen opens, all in one click.
                    permissionViewModel.deferNotificationPrompt(deferPrompt)
                    onSkip()
                    context.findMainActivity()?.openNotificationSettings()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
        )

        // Secondary Button
        Spacer(Modifier.height(12.dp))
        // Dismisses without touching the permission, recording a deferral according to
        // deferPrompt.
        SecondaryStackedButton(
            text = stringResource(R.string.not_now),
            onClick = {
                permissionViewModel.deferNotificationPrompt(deferPrompt)
                onSkip()
            }
        )
        // Bottom margin above the navigation-bar padding.
        Spacer(Modifier.height(24.dp))
    }
}
