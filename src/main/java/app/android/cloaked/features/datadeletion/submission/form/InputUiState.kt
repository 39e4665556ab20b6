package app.android.cloaked.features.datadeletion.submission.form

data class InputUiState(
    val value: String,
    val validation: (String) -> Boolean = { true },
) {
    // Computed once at construction, so blank input, including EMPTY, is always invalid regardless
    // of validation.
    val isValid: Boolean = value.isNotBlank() && validation(value)

    companion object {
        val EMPTY = InputUiState("")
    }
}
