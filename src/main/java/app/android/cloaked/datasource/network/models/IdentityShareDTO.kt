package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter

import java.time.ZonedDateTime

/**
 * Server view of a share; all three timestamps use the ISO zoned adapter, and none may be absent.
 */
data class IdentityShareDTO(
    @b_2("data") val data: String,
    @b_2("private_key") val privateKey: String,
    @b_2("public_key") val publicKey: String,
    @b_2("salt") val salt: String,
    @b_2("recipient_shared_password") val encryptedSharedPassword: String,

    @b_2("onetimeview") val oneTimeView: Boolean,

    @b_2("has_full_permissions") val hasFullPermission: Boolean,

    @b_2("shared_url") val url: String,

    @a_2(ISOZonedDateTimeTypeAdapter::class)
    @b_2("created_at") val createdAt: ZonedDateTime,

    @a_2(ISOZonedDateTimeTypeAdapter::class)
    @b_2("updated_at") val updatedAt: ZonedDateTime,

    @a_2(ISOZonedDateTimeTypeAdapter::class)
    @b_2("expires_at") val expiredAt: ZonedDateTime
)
