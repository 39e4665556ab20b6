package app.android.cloaked.features.categories.edit

/**
 * The pages of the edit-category sheet: its options, the name input and the delete confirmation.
 */
enum class EditCategorySheetPage {
    Default,
    EditName,
    DeleteConfirmation,
}
