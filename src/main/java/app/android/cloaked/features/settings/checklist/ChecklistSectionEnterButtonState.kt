/*
 * Entry order matters, because the screen picks the label by ordinal; reordering the entries swaps
 * the labels.
 */
package app.android.cloaked.features.settings.checklist

/**
 * What a checklist section's enter button shows, from the section's progress: none done, all
 * done, or some done. The screen picks the label by ordinal.
 */
enum class ChecklistSectionEnterButtonState {
    GetStarted,
    Completed,
    Resume,
}
