package app.android.cloaked.features.settings.invitefriends

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

/**
 * A bottom sheet UI for inviting friends via email.
 */
@Parcelize
object InviteFriendsViaEmailBottomSheet : DefaultBottomSheet()
