/*
 * A bottom sheet that carries one website title, parcelled as a single string.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.features.design.components.DefaultBottomSheet

class InvalidPhoneBottomSheet(val websiteTitle: String) : DefaultBottomSheet() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(websiteTitle)
    }

    class Creator : Parcelable.Creator<InvalidPhoneBottomSheet> {
        /**
         * Reads back the single string written by writeToParcel; the non-null assertion throws if
         * a null was stored.
         */
        override fun createFromParcel(parcel: Parcel): InvalidPhoneBottomSheet = InvalidPhoneBottomSheet(parcel.readString()!!)
        override fun newArray(size: Int): Array<InvalidPhoneBottomSheet?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvalidPhoneBottomSheet> = Creator()
    }
}
