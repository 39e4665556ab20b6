/*
 * Builds the detail screen's UI state once, from the saved navigation arguments. It holds it in a
 * MutableStateFlow that the screen collects.
 */
package app.android.cloaked.features.activity.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.android.cloaked.features.activity.common.ActivityDetailUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ActivityDetailScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ViewModel(), ActivityDetailScreenState {
    /**
     * checkNotNull throws IllegalStateException if identity_id or detail_type is missing from the
     * saved state, so the ViewModel cannot be created without both arguments.
     */
    val uiState = savedStateHandle.run {
        MutableStateFlow(
            value = ActivityDetailUiState(
                identityID = checkNotNull(get<Long>("identity_id")),
                type = checkNotNull(get<ActivityDetailType>("detail_type")),
            ),
        )
    }
}
