/*
 * Parcelable result returned from a sharing permission step, naming the identity, whether sharing
 * already exists, and its current data.
 */
package app.android.cloaked.features.identity.detail.sharing.common

import android.os.Parcelable
import app.android.cloaked.domain.entities.IdentitySharedData
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class SharePermissionResult(
    val identityId: Long,
    val isAlreadyGenerated: Boolean,
    val currentSharedData: @RawValue IdentitySharedData?
) : Parcelable
