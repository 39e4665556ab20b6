package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Id of the custom field (or shared item) that holds an identity's TOTP secret.
 */
@Parcelize
@JvmInline
value class TotpSecretId(val value: String) : Parcelable
