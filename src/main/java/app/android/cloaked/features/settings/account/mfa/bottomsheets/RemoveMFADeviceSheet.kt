/*
 * Holds the state of a bottom sheet for removing an MFA device: the device and an enabled flag.
 * writeToParcel writes the device first and then the flag as 1 or 0, and CREATOR reads them back
 * in that order.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.domain.entities.MfaDevice

@SuppressLint("ParcelCreator")
class RemoveMFADeviceSheet(
    val device: MfaDevice,
    val enabled: Boolean
) : MfaBottomSheets() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(device, flags)
            writeInt(if (enabled) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<RemoveMFADeviceSheet> {
        override fun createFromParcel(parcel: Parcel): RemoveMFADeviceSheet {
            // The arguments are read left to right, matching the write order, and a null device
            // makes the !! throw.
            return RemoveMFADeviceSheet(parcel.readParcelable(RemoveMFADeviceSheet::class.java.classLoader)!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RemoveMFADeviceSheet?> {
            return arrayOfNulls(size)
        }
    }

}
