/*
 * Composable slot object that renders CloakNoteBox with the given dismiss and save callbacks.
 */
package app.android.cloaked.features.identity.detail.identifiers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class NoteBoxContent(
    private val onDismiss: () -> Unit,
    private val onSave: () -> Unit,
    private val notesState: State<CloakNotesState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading notesState.value here makes the box recompose whenever the notes state changes.
        CloakNoteBox(
            notes = notesState.value.notes,
            onDismiss = onDismiss,
            onSave = onSave,
        )
    }
}
