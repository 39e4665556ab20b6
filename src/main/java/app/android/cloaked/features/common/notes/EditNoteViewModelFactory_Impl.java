package app.android.cloaked.features.common.notes;

/**
 * Creates EditNoteViewModel instances from a note id and a new-note flag.
 */
public final class EditNoteViewModelFactory_Impl implements EditNoteViewModelFactory {
  @Override
  public final EditNoteViewModel create(String noteId, boolean isNewNote) {
    throw null;
  }
}
