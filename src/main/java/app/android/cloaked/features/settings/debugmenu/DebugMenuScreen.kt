/*
 * Draws the debug menu as a column with a drag handle and rounded top corners, and wires each row
 * to DebugMenuViewModel. The two status toggles and the network config toggle share one pattern:
 * negate the value shown in uiState, write it to debugPreferences only when the stored value
 * differs, then copy it into viewModel.uiState so the row redraws. Two results arrive from outside
 * the composition: a document URI from the system picker, passed to
 * selectedNetworkConfigFromStorage, and an Intent from the navigator under key "2023", whose data
 * URI goes to onLogFileCreated. A progress dialog driven by viewModel.loggingOut is drawn after
 * the column.
 */
package app.android.cloaked.features.settings.debugmenu

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.LabelAndStatusIndicatorTextSettingsItem
import app.android.cloaked.features.design.components.LabelOnlySettingsItem
import app.android.cloaked.features.design.components.NetworkConfigSettingsItem
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import com.appspector.sdk.AppSpector
import kotlinx.coroutines.flow.update

/**
 * Puts 1 dp of space above the drag handle and 39 dp below it; the Column scope is passed in
 * because BottomSheetDragHandle is called as an extension on that scope.
 */
@Composable
fun DisplayBottomSheetHandler(scope: ColumnScope) {
    Spacer(modifier = Modifier.height(1.dp))
    scope.BottomSheetDragHandle()
    Spacer(modifier = Modifier.height(39.dp))
}

@Composable
fun DebugMenuScreen() {
    // hiltViewModel returns the same instance across recompositions, so the preference writes and
    // uiState updates in the callbacks below all reach one view model.
    val viewModel = hiltViewModel<DebugMenuViewModel>()
    val uiState by collectStateDestinationStarted(viewModel.uiState)
    val context = LocalContext.current
    val localNavigator = LocalNavigator.current

    // OpenDocument gives a null URI when the picker is dismissed, and that value is forwarded
    // unchanged to the view model.
    val launcherForExternalStorage =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { fileUri ->
            viewModel.selectedNetworkConfigFromStorage(fileUri, context)
        }

    // Receives the file created for the exported logs
    localNavigator.observeResult<Intent?>("2023")
        .collectDestinationResumed { intent ->
            intent?.data?.let { uri ->
                viewModel.onLogFileCreated(context, uri)
            }
        }

    // The background is applied before the horizontal padding, so the color and the 16 dp top
    // corners span the full width; navigationBarsPadding keeps the last row above the system
    // navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Colors.Background.getBackground(),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(horizontal = 20.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DisplayBottomSheetHandler(this@Column)

        val loggingTrail = stringResource(R.string.debug_menu_logging_trail)
        // Example: with uiState.isAppSpectorEnabled true, newState is false; if isLoggingEnabled
        // is already false nothing happens, otherwise the preference and uiState become false and
        // AppSpector is stopped.
        LabelAndStatusIndicatorTextSettingsItem(
            label = loggingTrail,
            onClick = { },
            onStatusChange = { isAppSpectorEnabled ->
                val newState = !uiState.isAppSpectorEnabled
                val currentState = viewModel.debugPreferences.isLoggingEnabled
                if (currentState != newState) {
                    viewModel.debugPreferences.isLoggingEnabled = newState
                    // update on the state flow swaps in a copy with only this flag changed, which
                    // recomposes the row through uiState.
                    viewModel.uiState.update { it.copy(isAppSpectorEnabled = newState) }
                    if (newState) {
                        // shared() can return null, in which case starting or stopping is skipped
                        // while the preference and uiState still change.
                        AppSpector.shared()?.start()
                    } else {
                        AppSpector.shared()?.stop()
                    }
                }
            },
            statusEnabled = uiState.isAppSpectorEnabled,
        )

        Spacer(modifier = Modifier.height(6.dp))

        val shortCacheTimeTitle = stringResource(R.string.debug_menu_shorter_file_cache_time)
        // Follows the same negate, compare and write steps as the logging row, with no SDK call.
        LabelAndStatusIndicatorTextSettingsItem(
            label = shortCacheTimeTitle,
            onClick = { },
            onStatusChange = { isShortFileCacheTimeEnabled ->
                val newState = !uiState.isShortFileCacheTimeEnabled
                val currentState = viewModel.debugPreferences.isDebugMenuVisible
                if (currentState != newState) {
                    viewModel.debugPreferences.isDebugMenuVisible = newState
                    viewModel.uiState.update { it.copy(isShortFileCacheTimeEnabled = newState) }
                }
            },
            statusEnabled = uiState.isShortFileCacheTimeEnabled,
        )

        Spacer(modifier = Modifier.height(6.dp))

        val saveLog = stringResource(R.string.debug_menu_save_log)
        LabelOnlySettingsItem(
            value = saveLog,
            onClick = viewModel::exportTimberLogsFile,
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The label is a literal rather than a string resource, so it is not translated.
        LabelOnlySettingsItem(value = "Open KYC Flow", onClick = viewModel::openKYCFlow)

        Spacer(modifier = Modifier.height(6.dp))

        // Logging out clears the session first, then clears the navigator stack.
        LabelOnlySettingsItem(value = stringResource(id = R.string.logout), onClick = viewModel::logOut)

        Spacer(modifier = Modifier.height(6.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            val title = stringResource(R.string.debug_menu_blockchain_networks_configs)
            val subtext = stringResource(R.string.debug_menu_read_networks_configuration_from_file)
            val info = stringResource(R.string.debug_menu_info)
            // enabled mirrors uiState.isNetworkConfigFromStorageEnabled, and the upload action
            // opens the picker registered above.
            NetworkConfigSettingsItem(
                labelForUseFileConfig = title,
                labelForUploadConfig = subtext,
                labaleimportantNote = info,
                enabled = uiState.isNetworkConfigFromStorageEnabled,
                onClickForUseFileConfig = { },
                onStatusChangeForUseFileConfig = {
                    val currentState = viewModel.debugPreferences.isFeatureOverrideEnabled
                    val newState = !uiState.isNetworkConfigFromStorageEnabled

                    if (currentState != newState) {
                        // Example: uiState true gives newState false; if isFeatureOverrideEnabled
                        // was true it becomes false, uiState follows, and
                        // enableNetworkConfigFromStorage is then called only when
                        // environmentConfig is non-null.
                        viewModel.debugPreferences.isFeatureOverrideEnabled = newState
                        viewModel.uiState.update {
                            it.copy(isNetworkConfigFromStorageEnabled = newState)
                        }

                        if (!newState && viewModel.debugPreferences.environmentConfig != null) {
                            viewModel.enableNetworkConfigFromStorage()
                        }
                    }
                },
                selectFileConfigFromStorageClick = {
                    // Show the files
                    launcherForExternalStorage.launch(arrayOf("text/*"))
                },
            )
        }

        // A 40 dp bottom gap sits inside the navigation bar inset applied to the outer Column.
        Spacer(modifier = Modifier.height(40.dp))
    }

    // Progress Loader
    ProgressDialogWithFlow(flow = viewModel.loggingOut)
}

@Composable
private fun DebugMenuScreenPreview() {
    InLightAndDarkTheme {
        DebugMenuScreen()
    }
}
