/*
 * Carries one IdentitySharedData as a Parcelable event, with the parceling code generated by
 * @Parcelize.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import android.os.Parcelable
import app.android.cloaked.domain.entities.IdentitySharedData
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentitySharingEditPermissionResultEvent(
  val sharedData: IdentitySharedData,
): Parcelable
