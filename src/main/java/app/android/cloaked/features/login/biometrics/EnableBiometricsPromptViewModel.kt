/*
 * Hilt view model for the enable-biometrics prompt. It exposes the lock manager, navigator and
 * biometrics type provider for the screen to call directly, plus a Boolean event flow that the
 * screen both writes to and collects. Creating an instance records one analytics event.
 */
package app.android.cloaked.features.login.biometrics

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.biometrics.BiometricsTypeProvider
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow

@HiltViewModel
class EnableBiometricsPromptViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val lockAppManager: LockAppManager,
    biometricsTypeProvider: DefaultBiometricsTypeProvider,
    val navigator: Navigator
): ViewModel(), EnableBiometricsPromptAction, EnableBiometricsPromptState {

    /**
     * The injected concrete provider is exposed only through the BiometricsTypeProvider interface.
     */
    val biometricsTypeProvider: BiometricsTypeProvider = biometricsTypeProvider

    /**
     * The screen writes true here on the button tap and reads it in its LaunchedEffect.
     */
    val uiEvents: UiEventsFlow<Boolean> =
        UiEventsFlow()

    init {
        // Runs once for each new view model instance, not on recomposition.
        analyticsManager.track(AuthenticationEvent.BioMetricPromptScreen)
    }

}
