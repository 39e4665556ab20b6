package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter

import java.time.ZonedDateTime

/**
 * Request body for creating an identity share; expiry goes out in ISO zoned form through the named
 * adapter.
 */
data class IdentityShareCreateRequest(
    @b_2("data") val data: String,

    @b_2("private_key") val privateKey: String,
    @b_2("public_key") val publicKey: String,
    @b_2("salt") val salt: String,

    @a_2(ISOZonedDateTimeTypeAdapter::class)
    @b_2("expires_at") val expiresAt: ZonedDateTime,

    @b_2("onetimeview") val oneTimeView: Boolean = false,

    @b_2("has_full_permissions") val hasFullPermission: Boolean,
    @b_2("recipient_shared_password") val encryptedPassword: String
)
