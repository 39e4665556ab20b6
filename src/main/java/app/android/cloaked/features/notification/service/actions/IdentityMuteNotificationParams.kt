/*
 * Identity to mute and notification to dismiss, carried across processes as a single Parcelable
 * extra.
 */
package app.android.cloaked.features.notification.service.actions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentityMuteNotificationParams(
    val identityId: Long,
    val notificationId: Int,
) : Parcelable
