/*
 * Dagger assisted factory that builds EditNoteViewModel from a note text and editing flag.
 */
package app.android.cloaked.features.common.notes

import dagger.assisted.AssistedFactory

@AssistedFactory
interface EditNoteViewModelFactory {
    fun create(initialNote: String, isEditing: Boolean): EditNoteViewModel
}
