/*
 * User record delivered on login success, mapping snake_case JSON keys to Kotlin properties; the
 * url key becomes apiUrl.
 */
package app.android.cloaked.features.login

import app.android.cloaked.datasource.network.models.UserCloakedCollectionDTO
import app.android.cloaked.domain.entities.UserId
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * encryption_status is read through EncryptionStatusTypeAdapter instead of Gson's default mapping,
 * and collections arrive as network DTOs.
 */
data class AuthenticationResponseUserData(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("seldevel_uuid")
    val seldevelUuid: String,
    @SerializedName("posthog_uuid")
    val posthogUuid: String,
    @SerializedName("url")
    val apiUrl: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String,
    @JsonAdapter(EncryptionStatusTypeAdapter::class)
    @SerializedName("encryption_status")
    val encryptionStatus: EncryptionStatus,
    @SerializedName("collections")
    val cloakCollections: List<UserCloakedCollectionDTO>,
)
