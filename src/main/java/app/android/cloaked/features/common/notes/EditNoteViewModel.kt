package app.android.cloaked.features.common.notes

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class EditNoteViewModel(
    initialNote: String,
    initialIsEditing: Boolean
) : ViewModel() {
    /**
     * Holds a TextFieldValue rather than a String so selection and cursor survive edits.
     */
    val noteText = MutableStateFlow(TextFieldValue(initialNote))

    val isEditing = MutableStateFlow(initialIsEditing)
}
