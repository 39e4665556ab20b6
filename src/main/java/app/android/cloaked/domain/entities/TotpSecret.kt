package app.android.cloaked.domain.entities

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A TOTP secret as the user gave it: either the bare secret or a full otpauth:// URL.
 */
@Parcelize
@JvmInline
value class TotpSecret(val value: String) : Parcelable {
    /**
     * True for a full otpauth:// URL, which carries its own digits, period and algorithm.
     */
    fun isOtpauthUrl(): Boolean = value.startsWith("otpauth://", ignoreCase = true)

    /**
     * The issuer named by an otpauth:// URL's issuer parameter; null for a bare secret.
     */
    val issuerLazy: Lazy<String?>
        get() = lazy { if (isOtpauthUrl()) Uri.parse(value).getQueryParameter("issuer") else null }
}
