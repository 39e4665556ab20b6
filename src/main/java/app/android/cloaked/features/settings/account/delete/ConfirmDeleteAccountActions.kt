/*
 * Declares the callbacks the confirm-delete screen raises for the delete press and for toggling a
 * checklist row.
 */
package app.android.cloaked.features.settings.account.delete

interface ConfirmDeleteAccountActions {
    fun onDeleteClicked()
    fun onCheckChanged(index: Int, isChecked: Boolean)
}
