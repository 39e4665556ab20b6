/*
 * Backs the debug menu screen by turning its actions into navigation, log-file export and
 * network-configuration changes. `uiState` is read once from the debug preferences when the
 * ViewModel is built. Both configuration actions, loading a JSON file from storage and resetting
 * to the default, write their result and then call `performLogout`. That method sets `loggingOut`
 * around the logout call, navigates to authentication and then signals `forceCloseApp`. All work
 * runs in `viewModelScope`, so it is cancelled when the ViewModel is cleared.
 */
package app.android.cloaked.features.settings.debugmenu

import androidx.navigation.NavOptions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.net.Uri
import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.database.preferences.DebugMenuPreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.models.ApplicationStateListener
import app.android.cloaked.datasource.network.models.EnvironmentConfig
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.network.Config
import app.android.cloaked.utils.ui.ext.copyContentToFile
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Takes the Default implementations but keeps them behind their interface types, the same screen
 * contracts that `FakeDebugMenuViewModel` implements with no-ops.
 */
@HiltViewModel
class DebugMenuViewModel @Inject constructor(
    private val config: Config,
    debugPreference: DefaultDebugMenuPreferences,
    appStatePreferences: DefaultAppStatePreferences,
    logOutUseCase: DefaultLogOutUseCase,
    private val navigator: Navigator,
    private val applicationStateListener: ApplicationStateListener
) : ViewModel(), DebugMenuScreenState, DebugMenuScreenAction {
    val debugPreferences: DebugMenuPreferences = debugPreference

    private val appStatePreferences: AppStatePreferences = appStatePreferences

    private val logOutUseCase: LogOutUseCase = logOutUseCase

    /**
     * True only while `performLogout` is awaiting the logout; `logOut()` never sets it.
     */
    private val _loggingOut = MutableStateFlow(false)
    val loggingOut: StateFlow<Boolean> = _loggingOut

    /**
     * No method in this class writes to it after construction.
     */
    internal val uiState =
        MutableStateFlow(
            DebugMenuUiState(
                isAppSpectorEnabled = debugPreference.isLoggingEnabled,
                isShortFileCacheTimeEnabled = debugPreference.isDebugMenuVisible,
                isNetworkConfigFromStorageEnabled = debugPreference.isFeatureOverrideEnabled,
                showLoader = false
            )
        )

    /**
     * The order matters: the flag is cleared, then the back stack is reset, then the app is told
     * to close.
     */
    private suspend fun performLogout() {
        _loggingOut.update { true }
        // Log out while keeping the override configuration
        logOutUseCase.logOut(logOutFromServer = true)
        _loggingOut.update { false }
        // With inclusive set to true, `main_nav_graph` itself is popped, so Back cannot return
        // into it from authentication.
        val navOptions = NavOptions.Builder()
            .setPopUpTo("main_nav_graph", true)
            .build()
        navigator.navigate(Destination.Authentication(navOptions))
        applicationStateListener.forceCloseApp.offerSucceeded(true)
    }

    // The picked file comes back to the screen as the result of request 2023.
    fun exportTimberLogsFile() {
        navigator.navigateExternal(ExternalDestination.CreateFileToDestination("timber-logs.txt", "text/plain"))
    }

    fun openKYCFlow() {
        navigator.navigate(WalletDestination.KYCSignUp)
    }

    /**
     * Unlike `performLogout`, this neither sets `loggingOut` nor signals `forceCloseApp`.
     */
    fun logOut() {
        viewModelScope.launch {
            logOutUseCase.logOut(logOutFromServer = true)
            navigator.navigate(
                Destination.Authentication(NavOptions.Builder().setPopUpTo("main_nav_graph", true).build())
            )
        }
    }

    override fun onLogFileCreated(
        context: Context,
        uri: Uri
    ) {
        viewModelScope.launch {
            // For example, if `filesDir` is `/data/user/0/pkg/files`, the path becomes
            // `/data/user/0/pkg/files/logs/timber-logs.txt`.
            val filePath = context.filesDir.toString() + "/logs/timber-logs.txt"
            copyContentToFile(context, uri, filePath)
        }
    }

    override fun selectedNetworkConfigFromStorage(
        uri: Uri?,
        context: Context
    ) {
        viewModelScope.launch {
            // A null `uri` does nothing, so there is no config write and no logout.
            uri?.let {
                // Stays null if the stream cannot be opened, `openInputStream` returns null,
                // reading fails or parsing fails.
                var config: EnvironmentConfig? = null
                // Load network configuration from a JSON file in storage.
                kotlin.runCatching {
                    context.contentResolver.openInputStream(uri)?.let { inputStream ->

                        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                        val stringBuilder = StringBuilder()
                        while (true) {
                            val line = bufferedReader.readLine() ?: break
                            // `readLine` strips line endings, so they are rebuilt: a file holding
                            // `{` and `}` on two lines becomes `{\n}\n`.
                            stringBuilder.append(line).append("\n")
                        }
                        inputStream.close()

                        // Gson returns null for empty input, so an empty file also leaves `config`
                        // null.
                        config = Gson().fromJson(
                            stringBuilder.toString(),
                            EnvironmentConfig::class.java
                        )
                    }
                }.onFailure { error ->
                    Timber.i(error)
                }
                // Written even when null, so a failed load clears any earlier override, and the
                // logout still follows.
                debugPreferences.environmentConfig = config
                performLogout()
            }
        }
    }

    /**
     * Goes through `config.debugMenuPreferences`, not `debugPreferences`. It restores the default
     * config, hides the debug menu and clears the stored override before logging out.
     */
    override fun enableNetworkConfigFromStorage() {
        viewModelScope.launch {
            config.activeConfig = config.defaultConfig
            config.debugMenuPreferences.isDebugMenuVisible = false
            config.debugMenuPreferences.environmentConfig = null
            performLogout()
        }
    }
}
