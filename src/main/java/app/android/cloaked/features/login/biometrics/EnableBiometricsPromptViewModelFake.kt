/*
 * Implements the same action and state interfaces without injected dependencies, holding only its
 * own Boolean event flow.
 */
package app.android.cloaked.features.login.biometrics

import app.android.cloaked.utils.coroutines.UiEventsFlow

class EnableBiometricsPromptViewModelFake: EnableBiometricsPromptAction, EnableBiometricsPromptState {



    val uiEvents =
        UiEventsFlow<Boolean>()
}
