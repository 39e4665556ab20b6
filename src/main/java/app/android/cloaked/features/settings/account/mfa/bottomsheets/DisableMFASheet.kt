/*
 * A stateless MFA bottom sheet, parcelled the same way: writeToParcel writes one int, and CREATOR
 * reads it back unused before returning a new instance.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets

import android.os.Parcel
import android.os.Parcelable

class DisableMFASheet : MfaBottomSheets(
) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This must stay paired with the single readInt in createFromParcel.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<DisableMFASheet> {
        override fun createFromParcel(parcel: Parcel): DisableMFASheet {
            parcel.readInt()
            return DisableMFASheet()
        }

        override fun newArray(size: Int): Array<DisableMFASheet?> {
            return arrayOfNulls(size)
        }
    }
}
