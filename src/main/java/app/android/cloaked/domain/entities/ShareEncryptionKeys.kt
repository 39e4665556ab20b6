package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The key pair, salt and password a shared identity's payload is encrypted with.
 */
@Parcelize
data class ShareEncryptionKeys(
    val privateKey: String,
    val publicKey: String,
    val salt: String,
    val password: String,
) : Parcelable
