/*
 * Bundles a TOTP secret with the autofill request it answers, so both reach the TOTP activity in
 * one Parcelable.
 */
package app.android.cloaked.features.autofill.service.models

import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.domain.entities.TotpSecret

data class TotpAutofillRequestInfo(
    val totpSecret: TotpSecret,
    val requestInfo: AutofillRequestInfo
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(totpSecret, flags)
        // requestInfo writes its fields inline, without a class name. createFromParcel must
        // therefore call AutofillRequestInfo.CREATOR directly, right after reading the secret, and
        // swapping that order would misread both.
        requestInfo.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TotpAutofillRequestInfo> =
            object : Parcelable.Creator<TotpAutofillRequestInfo> {
                override fun createFromParcel(parcel: Parcel) =
                    TotpAutofillRequestInfo(
                        totpSecret = parcel.readParcelable(TotpAutofillRequestInfo::class.java.classLoader)!!,
                        requestInfo = AutofillRequestInfo.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int) = arrayOfNulls<TotpAutofillRequestInfo?>(size)
            }
    }
}
