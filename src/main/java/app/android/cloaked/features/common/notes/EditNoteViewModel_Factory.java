package app.android.cloaked.features.common.notes;

/**
 * Declares no members; it only occupies this class name.
 */
public final class EditNoteViewModel_Factory {
}
