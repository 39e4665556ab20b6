/*
 * Maps each identity to whether its name is blank and shares the result as a StateFlow in the view
 * model's scope.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class NameIdentityButtonProvider(private val viewModel: CloakIdentifiersDetailViewModel) :
    () -> StateFlow<Boolean> {
    /**
     * The value reads false before the first identity arrives, and a name of only spaces counts as
     * blank.
     */
    override fun invoke(): StateFlow<Boolean> =
        viewModel.identityFlow.map { identity ->
            identity.name.isBlank()
        }.stateIn(
            viewModel.viewModelScope,
            SharingStarted.a_2.a(),
            false
        )
}
