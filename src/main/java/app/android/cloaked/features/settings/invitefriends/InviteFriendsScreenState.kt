/*
 * Exposes the invite screen's read-only state alongside a writable state for the email-invite
 * bottom sheet.
 */
package app.android.cloaked.features.settings.invitefriends

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface InviteFriendsScreenState {
    val uiState: StateFlow<InviteFriendsUiState>
    val bottomSheetState: MutableStateFlow<InviteBottomSheetUiState>
}
