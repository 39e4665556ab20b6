/*
 * Derives a Boolean StateFlow from four view-model flows, shared in the view model's scope and
 * starting as false. It is true only when neither cloak creation nor visibility is set and the
 * phone or email state is cloaked with a non-blank value.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class ActivityComposeButtonProvider(private val viewModel: CloakIdentifiersDetailViewModel) : () -> StateFlow<Boolean> {
    override fun invoke(): StateFlow<Boolean> =
        combine(
            viewModel.phoneState,
            viewModel.emailState,
            viewModel.cloakCreationFlag,
            viewModel.isVisible,
        ) { phoneState, emailState, isCreatingCloak, isVisible ->
            when {
                // Creation or visibility overrides both identifiers, so a cloaked phone with a
                // value still yields false while isVisible is true.
                isCreatingCloak || isVisible -> false

                // Phone is checked before email, but either one alone is enough to return true.
                phoneState.isCloaked && !phoneState.value.isNullOrBlank() -> true

                emailState.isCloaked && !emailState.value.isNullOrBlank() -> true

                else -> false
            }
        }.stateIn(
            scope = viewModel.viewModelScope,
            started = SharingStarted.a_2.a(),
            initialValue = false,
        )
}
