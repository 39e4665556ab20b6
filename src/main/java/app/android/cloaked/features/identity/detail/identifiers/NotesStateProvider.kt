/*
 * Combines the identity flow with the cloak-creation flag into notes state, shared as a StateFlow
 * that starts with empty notes and isUserEdit false.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

internal class NotesStateProvider(private val viewModel: CloakIdentifiersDetailViewModel) :
    () -> StateFlow<CloakNotesState> {
    /**
     * Null notes become an empty string, and isUserEdit is true while creating or when the notes
     * hold non-blank text, so notes "  " with creation off give false; distinctUntilChanged drops
     * a state that equals the previous one.
     */
    override fun invoke(): StateFlow<CloakNotesState> =
        combine(viewModel.identityFlow, viewModel.cloakCreationFlag) { cloak, isEditing ->
            CloakNotesState(
                notes = cloak.notes ?: "",
                isUserEdit = isEditing || !cloak.notes.isNullOrBlank()
            )
        }.distinctUntilChanged()
            .stateIn(
                viewModel.viewModelScope,
                SharingStarted.a_2.a(),
                CloakNotesState("", false)
            )
}
