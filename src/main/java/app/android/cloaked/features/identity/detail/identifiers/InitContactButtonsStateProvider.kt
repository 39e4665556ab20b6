/*
 * Exposes contact-button accessibility as a StateFlow by wrapping the view model's identity flow
 * in ContactButtonsFlow and sharing the result in the view model's scope.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.lifecycle.viewModelScope
import app.android.cloaked.features.identity.components.InitContactButtonsState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class InitContactButtonsStateProvider(private val viewModel: CloakIdentifiersDetailViewModel) :
    () -> StateFlow<InitContactButtonsState> {
    /**
     * Until the first identity arrives, both the email and phone sections report as inaccessible.
     */
    override fun invoke(): StateFlow<InitContactButtonsState> =
        ContactButtonsFlow(viewModel.identityFlow).stateIn(
            viewModel.viewModelScope,
            SharingStarted.a_2.a(),
            InitContactButtonsState(isEmailSectionAccessible = false, isPhoneSectionAccessible = false)
        )
}
