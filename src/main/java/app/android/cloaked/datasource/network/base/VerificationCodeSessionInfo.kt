package app.android.cloaked.datasource.network.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data holder for the sign in verification session.
 * @param sessionToken session token for the specific verification session
 * @param recoveryValue numeric sequence representing the variable part of the recovery email that is shown to the user upon enrolling into 2FA
 * */
@Parcelize
class VerificationCodeSessionInfo(
    val sessionToken: String,
    val recoveryValue: String
) : Parcelable
