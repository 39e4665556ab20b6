/*
 * Holds one checklist row as a string resource label plus whether the row is ticked.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.annotation.StringRes

data class CheckListItemUiState(
    @StringRes val label: Int,
    val isChecked: Boolean,
)
