/*
 * Keeps a note editor's text field value and editing flag in MutableStateFlows seeded from
 * assisted constructor arguments. Each text change is stored only if it passes a length check.
 * Gaining focus turns editing on, and losing focus never turns it off.
 */
package app.android.cloaked.features.common.notes

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel(assistedFactory = EditNoteViewModelFactory::class)
class EditNoteViewModel @AssistedInject constructor(
    @Assisted initialNote: String,
    @Assisted initialIsEditing: Boolean
) : ViewModel() {
    val noteText = MutableStateFlow(TextFieldValue(initialNote))

    val isEditing = MutableStateFlow(initialIsEditing)

    /**
     * Edits past NOTE_MAX_LENGTH characters are dropped; the sheet shows "Limit reached" at it.
     */
    fun onNoteTextChanged(value: TextFieldValue) {
        // A 10,001-character value is dropped whole, so noteText keeps its previous text and
        // selection.
        if (value.text.length <= NOTE_MAX_LENGTH) {
            noteText.value = value
        }
    }

    fun onFocusChanged(focused: Boolean) {
        if (focused) {
            isEditing.value = true
        }
    }

    private companion object {
        const val NOTE_MAX_LENGTH = 10000
    }
}
