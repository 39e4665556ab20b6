/*
 * Holds the text typed into the create-new section and whether a saving indicator is shown.
 */
package app.android.cloaked.features.identity.select

internal data class CreateNewSectionState(
    val currentInput: String,
    val showIsSavingIndicator: Boolean,
)
