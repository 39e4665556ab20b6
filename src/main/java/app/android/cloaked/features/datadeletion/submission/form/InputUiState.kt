package app.android.cloaked.features.datadeletion.submission.form

data class InputUiState(
    val value: String,
    val validation: (String) -> Boolean = { true },
) {
    // Computed once at construction, so blank input, including EMPTY, is always invalid regardless
    // of validation.
    val isValid: Boolean = value.isNotBlank() && validation(value)

    /**
     * The same field with new text, checked by the same validation.
     */
    fun withValue(newValue: String): InputUiState = copy(value = newValue)

    companion object {
        val EMPTY = InputUiState("")

        fun create(value: String, validation: (String) -> Boolean): InputUiState = InputUiState(value, validation)
    }
}
