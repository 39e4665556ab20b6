/*
 * Makes a singleton bottom sheet parcelable by writing a single int and returning the same object
 * on restore, so identity comparisons still hold after parcelling.
 */
package app.android.cloaked.features.search.numbercleanup

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

object RemoveAllExpiredNumbersBottomSheet : DefaultBottomSheet() {
    @JvmField
    val CREATOR: Parcelable.Creator<RemoveAllExpiredNumbersBottomSheet> = object : Parcelable.Creator<RemoveAllExpiredNumbersBottomSheet> {
        override fun createFromParcel(parcel: Parcel): RemoveAllExpiredNumbersBottomSheet {
            // Reads back the int from writeToParcel to keep the parcel position aligned; its value
            // is ignored.
            parcel.readInt()
            return RemoveAllExpiredNumbersBottomSheet
        }

        override fun newArray(size: Int): Array<RemoveAllExpiredNumbersBottomSheet?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
