/*
 * Holds the edit form's inputs and save flag, and derives form validity from them.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.text

data class EditCustomTextFieldUiState(
  val labelInput: String,
  val contentInput: String,
  val isSensitive: Boolean,
  val isSaveInProgress: Boolean
) {
  /**
   * Set once at construction, so each copy() recomputes it; whitespace-only input still counts as
   * valid.
   */
  val isValid: Boolean = labelInput.isNotEmpty() && contentInput.isNotEmpty()
}
