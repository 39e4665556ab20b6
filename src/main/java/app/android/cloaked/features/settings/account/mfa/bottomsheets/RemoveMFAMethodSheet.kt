/*
 * Holds the state of a bottom sheet for removing an MFA method, with enabled and confirmed flags.
 * The method is written first and then each flag as 1 or 0, and CREATOR must read them in that
 * exact order.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.domain.entities.MfaMethod

@SuppressLint("ParcelCreator")
class RemoveMFAMethodSheet(
    val method: MfaMethod,
    val enabled: Boolean,
    val confirmed: Boolean
) : MfaBottomSheets() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(method, flags)
        out.writeInt(if(enabled) 1 else 0)
        out.writeInt(if(confirmed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RemoveMFAMethodSheet> {
        override fun createFromParcel(parcel: Parcel): RemoveMFAMethodSheet {
            // The arguments are read left to right: for enabled=true and confirmed=false, the ints
            // 1 and 0 become true and false. A null method fails the !!.
            return RemoveMFAMethodSheet(parcel.readParcelable(RemoveMFAMethodSheet::class.java.classLoader)!!, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RemoveMFAMethodSheet?> {
            return arrayOfNulls(size)
        }
    }
}
