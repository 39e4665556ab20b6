package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An identity's TOTP secret with the id of the field it is stored in.
 */
@Parcelize
data class TotpSecretData(
    val id: TotpSecretId,
    val secret: TotpSecret,
) : Parcelable
