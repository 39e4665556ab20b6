/*
 * Keeps a fixed composable lambda that renders the confirm-delete screen with no checklist items,
 * deletion not allowed, and a fake action handler whose callbacks do nothing.
 */
package app.android.cloaked.features.settings.account.delete

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow

object ComposableSingletonsConfirmDeleteAccountUiKt {
    val confirmDeleteAccountContent: @Composable (() -> Unit) = {
        ConfirmDeleteAccountUi(
            viewState = MutableStateFlow(
                ConfirmDeleteAccountUiState(
                    checkItems = emptyList(),
                    canConfirmDelete = false
                )
            ),
            actions = ConfirmDeleteAccountActionsFake()
        )
    }
}
