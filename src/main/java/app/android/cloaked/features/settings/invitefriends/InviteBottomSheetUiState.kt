package app.android.cloaked.features.settings.invitefriends

/**
 * State of the invite-by-email sheet: the typed address and whether an invitation is being sent.
 */
data class InviteBottomSheetUiState(
    val emailToInviteValue: String = "",
    val isSendingInvitation: Boolean = false,
)
