/*
 * Creates, reads, changes and removes an identity's (cloak's) share record on the server, and
 * copies each successful result into the local Realm store. Item lists are turned into JSON with
 * Gson, encrypted with share keys and sent through ShareAPI. Each server response is turned back
 * into IdentitySharedData by toSharedData, using the same encryption object. Each overridden
 * operation wraps its network and store steps in a Result and logs failures with Timber. The store
 * is written only after the server call returns, so a failed call leaves the stored share data
 * unchanged.
 */
package app.android.cloaked.repository.identity.share

import javax.inject.Inject

import timber.log.Timber
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.ShareAPI
import app.android.cloaked.datasource.network.models.IdentityShareCreateRequest
import app.android.cloaked.datasource.network.models.IdentityShareNewExpiryAtPatchRequest
import app.android.cloaked.datasource.network.models.IdentityShareNewPasswordAndExpiryAtPatchRequest
import app.android.cloaked.datasource.network.models.IdentityShareNewPasswordPatchRequest
import app.android.cloaked.datasource.network.models.IdentityShareNewPermissionAndExpiresAtPatchRequest
import app.android.cloaked.datasource.network.models.IdentityShareNewPermissionAndPasswordPatchRequest
import app.android.cloaked.datasource.network.models.IdentityShareNewPermissionPatchRequest
import app.android.cloaked.datasource.network.models.IdentitySharingPatchRequest
import app.android.cloaked.datasource.network.models.IdentitySharingPatchType
import app.android.cloaked.datasource.network.models.PatchIdentityShareRequest
import app.android.cloaked.datasource.network.models.toItemDtos
import app.android.cloaked.datasource.network.models.toSharedData
import app.android.cloaked.domain.entities.IdentitySharedData
import app.android.cloaked.domain.entities.IdentitySharedItem
import app.android.cloaked.encryption.v2.share.DefaultShareEncryption
import com.google.gson.Gson
import java.time.ZonedDateTime

/**
 * Holds no mutable state of its own; share state lives on the server and in cloakDataStore, keyed
 * by cloakId.
 */
class DefaultIdentityShareRepository @Inject constructor(
    private val shareEncryption: DefaultShareEncryption,
    private val shareAPI: ShareAPI,
    private val gson: Gson,
    private val cloakDataStore: RealmCloakDataStore,
): IdentityShareRepository {

    /**
     * Fresh keys are generated on every call, so sharing a cloak that is already shared produces a
     * new key set instead of reusing the old one.
     */
    override suspend fun updateSharing(cloakId: Long, hasFullPermission: Boolean, items: ArrayList<IdentitySharedItem>): Result<IdentitySharedData> {
        // Key generation and the encryption steps down to the request run before the try, so an
        // exception here is thrown to the caller instead of coming back as a failure Result.
        val keys = shareEncryption.generateSharedKeys()
        val privateKey =  shareEncryption.encryptPrivateKey2(keys)
        val encryptedPassword = shareEncryption.encryptPassword(keys.password)
        val dataList = gson.toJson(items.toItemDtos())
        val encryptData = shareEncryption.encryptData(dataList, keys)
        // The first expiry is one day from now in the device's default zone; a share created at
        // 09:30 expires at 09:30 the next day, and later changes go through patchSharedData.
        val defaultTimeout = ZonedDateTime.now().plusDays(1)
        val request = IdentityShareCreateRequest(encryptData, privateKey, keys.publicKey, keys.salt, defaultTimeout, hasFullPermission = hasFullPermission, encryptedPassword = encryptedPassword)
        return try {
            val response = shareAPI.createIdentityShare(cloakId, request)
            val sharedData = response.toSharedData(cloakId, shareEncryption)
            // The stored value is built from the server response rather than from the request, so
            // the store holds what the server returned.
            cloakDataStore.updateCloakSharedData(cloakId,sharedData )
            Result.success(sharedData)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "unable to create share object for identity")
            Result.failure(throwable)
        }
    }

    override suspend fun stopSharing(cloakId: Long): Result<Unit> {
        return try {
            shareAPI.deleteIdentityShare(cloakId)
            // Null clears the local share data, and this happens only after the delete call has
            // returned.
            cloakDataStore.updateCloakSharedData(cloakId, null)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "unable to delete share info")
            Result.failure(throwable)
        }
    }

    override suspend fun fetchSharedData(cloakId: Long): Result<IdentitySharedData> {
        return try {
            val response = shareAPI.getIdentityShare(cloakId)
            val sharedData = response.toSharedData(cloakId, shareEncryption)
            cloakDataStore.updateCloakSharedData(cloakId, sharedData)
            Result.success(sharedData)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "unable to get share object for identity")
            Result.failure(throwable)
        }
    }

    /**
     * buildPatchRequest runs inside the try, so a STOP_SHARING type or an encryption error comes
     * back as a failure Result rather than being thrown.
     */
    override suspend fun patchSharedData(cloakId: Long, type: IdentitySharingPatchType, data: IdentitySharedData): Result<IdentitySharedData> {
        return try {
            val request = buildPatchRequest(type, data)
            val response = shareAPI.updateIdentityShare(cloakId, request)
            val sharedData = response.toSharedData(cloakId, shareEncryption)
            cloakDataStore.updateCloakSharedData(cloakId, sharedData)
            Result.success(sharedData)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "unable to patch share object for identity")
            Result.failure(throwable)
        }
    }

    override suspend fun revokeSharing(cloakId: Long): Result<Unit> {
        return try {
            // The response may be null; sharedData is then null, the update below clears the local
            // share data, and the call still reports success.
            val response = shareAPI.createNewShareUrl(cloakId)
            val sharedData = response?.toSharedData(cloakId, shareEncryption)
            cloakDataStore.updateCloakSharedData(cloakId, sharedData)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "unable to generate new share link")
            Result.failure(throwable)
        }
    }

    /**
     * Chooses the request body by type; items are re-encrypted only for the types whose name
     * contains DATA, and the private key and password only for those containing PASSWORD. Every
     * branch uses data.keys as given, so no new keys are generated here.
     */
    fun buildPatchRequest(type: IdentitySharingPatchType, data: IdentitySharedData): IdentitySharingPatchRequest = when (type) {
        IdentitySharingPatchType.PATCH_NEW_DATA_EXPIRY_PASSWORD -> {
            val dataList = gson.toJson(data.items.toItemDtos())
            val encryptData = shareEncryption.encryptData(dataList, data.keys)
            val privateKey =  shareEncryption.encryptPrivateKey2(data.keys)
            // The public key is taken unchanged from data.keys.
            val encryptedPublicKey = data.keys.publicKey
            val encryptedPassword = shareEncryption.encryptPassword(data.keys.password)

            // Only this branch sends the full set: data, private key, public key, expiry,
            // one-time-view flag, permission and password.
            PatchIdentityShareRequest(encryptData, privateKey,  encryptedPublicKey, data.expiresAt, data.isOneTimeView, data.hasFullPermission, encryptedPassword)
        }

        IdentitySharingPatchType.PATCH_NEW_DATA_EXPIRY -> {
            val dataList = gson.toJson(data.items.toItemDtos())
            val encryptData = shareEncryption.encryptData(dataList, data.keys)
            // Carries data, one-time-view flag, permission and expiry, but no private key or
            // password.
            IdentityShareNewPermissionAndExpiresAtPatchRequest(encryptData, data.isOneTimeView, data.hasFullPermission, data.expiresAt)
        }

        IdentitySharingPatchType.PATCH_NEW_DATA_PASSWORD -> {
            val dataList = gson.toJson(data.items.toItemDtos())
            val encryptData = shareEncryption.encryptData(dataList, data.keys)
            val privateKey =  shareEncryption.encryptPrivateKey2(data.keys)
            val encryptedPassword = shareEncryption.encryptPassword(data.keys.password)
            IdentityShareNewPermissionAndPasswordPatchRequest(encryptData, privateKey, encryptedPassword)
        }

        IdentitySharingPatchType.PATCH_NEW_DATA -> {
            val dataList = gson.toJson(data.items.toItemDtos())
            val encryptData = shareEncryption.encryptData(dataList, data.keys)
            // Only the encrypted data and the permission flag are sent.
            IdentityShareNewPermissionPatchRequest(encryptData, data.hasFullPermission)
        }

        IdentitySharingPatchType.PATCH_NEW_EXPIRY_PASSWORD -> {
            val privateKey =  shareEncryption.encryptPrivateKey2(data.keys)
            val encryptedPassword = shareEncryption.encryptPassword(data.keys.password)
            IdentityShareNewPasswordAndExpiryAtPatchRequest(privateKey, encryptedPassword, data.isOneTimeView, data.expiresAt)
        }

        // Both types build the same body, so extending a share sends only the expiresAt and
        // one-time-view flag taken from data.
        IdentitySharingPatchType.PATCH_NEW_EXPIRY, IdentitySharingPatchType.EXTEND_SHARING -> {
            IdentityShareNewExpiryAtPatchRequest(data.isOneTimeView, data.expiresAt)
        }

        IdentitySharingPatchType.PATCH_NEW_PASSWORD -> {
            val privateKey =  shareEncryption.encryptPrivateKey2(data.keys)
            val encryptedPassword = shareEncryption.encryptPassword(data.keys.password)
            IdentityShareNewPasswordPatchRequest(privateKey,  encryptedPassword)
        }

        // Stopping a share deletes it (stopSharing); there is no patch for it.
        IdentitySharingPatchType.STOP_SHARING -> throw IllegalArgumentException("STOP_SHARING is sent through stopSharing")
    }
}
