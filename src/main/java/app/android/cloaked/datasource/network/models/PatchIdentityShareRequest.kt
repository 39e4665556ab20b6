package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZonedDateTime

/**
 * Body of an identity share patch. Each property is serialized under the key given in its
 * annotation, and the expiry goes through the ISO zoned date-time adapter.
 */
data class PatchIdentityShareRequest(
    @b_2("data") private val encryptedData: String,
    @b_2("private_key") private val privateKey: String,
    @b_2("public_key") private val publicKey: String,
    @b_2("expires_at") @a_2(ISOZonedDateTimeTypeAdapter::class) private val expiresAt: ZonedDateTime,
    @b_2("onetimeview") private val oneTimeView: Boolean,
    @b_2("has_full_permissions") private val hasFullPermission: Boolean,
    @b_2("recipient_shared_password") private val encryptedPassword: String,
) : IdentitySharingPatchRequest
