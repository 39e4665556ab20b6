/*
 * Immutable snapshot of the URL custom-field edit form's inputs and save status.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.url

data class EditCustomUrlFieldUiState(val labelInput: String, val contentInput: String, val isSaveButtonEnabled: Boolean, val isSaveInProgress: Boolean)
