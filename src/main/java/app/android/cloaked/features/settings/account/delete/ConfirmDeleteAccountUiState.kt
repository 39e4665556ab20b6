/*
 * Holds the deletion checklist; allChecked is true only when every item is ticked, and also when
 * the list is empty.
 */
package app.android.cloaked.features.settings.account.delete

import java.time.LocalDate

data class ConfirmDeleteAccountUiState(
    val checklist: List<CheckListItemUiState>,
    val deleteAccountImmediately: Boolean
) {
    val allChecked: Boolean = checklist.all { it.isChecked }
    val deletionDate: LocalDate = LocalDate.now().plusDays(30)
}
