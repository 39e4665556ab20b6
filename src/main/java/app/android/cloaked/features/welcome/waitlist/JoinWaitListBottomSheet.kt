package app.android.cloaked.features.welcome.waitlist

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

/**
 * The welcome screen's sheet that invites a user outside the supported countries to join the
 * wait list.
 */
@Parcelize
object JoinWaitListBottomSheet : DefaultBottomSheet()
