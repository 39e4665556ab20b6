/*
 * Contract for managing how an identity is shared: setting the permission and shared items,
 * reading or patching the shared data, and ending sharing, with every call suspending and
 * reporting failure through Result.
 */
package app.android.cloaked.repository.identity.share

import app.android.cloaked.datasource.network.models.IdentitySharingPatchType
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.IdentitySharedItem

interface IdentityShareRepository {
    suspend fun updateSharing(identityId: Long, hasFullPermission: Boolean, shareIdentifiers: ArrayList<IdentitySharedItem>): Result<IdentitySharedData>
    suspend fun stopSharing(identityId: Long): Result<Unit>
    suspend fun fetchSharedData(identityId: Long): Result<IdentitySharedData>
    suspend fun patchSharedData(identityId: Long, action: IdentitySharingPatchType, data: IdentitySharedData): Result<IdentitySharedData>
    suspend fun revokeSharing(identityId: Long): Result<Unit>
}
