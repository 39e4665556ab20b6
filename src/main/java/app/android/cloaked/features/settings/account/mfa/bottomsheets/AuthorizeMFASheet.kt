/*
 * A stateless MFA bottom sheet that can be parcelled; recreating it from a parcel only consumes
 * one int and returns a new instance.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets

import android.os.Parcel
import android.os.Parcelable

class AuthorizeMFASheet(
) : MfaBottomSheets() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AuthorizeMFASheet> {
        override fun createFromParcel(parcel: Parcel): AuthorizeMFASheet {
            // This consumes the int that writeToParcel wrote, and its value is ignored.
            parcel.readInt()
            return AuthorizeMFASheet()
        }

        override fun newArray(size: Int): Array<AuthorizeMFASheet?> {
            return arrayOfNulls(size)
        }
    }

}
