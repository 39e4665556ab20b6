/*
 * Wraps an add/edit flow payload in a bottom-sheet type that Android can parcel. The payload is
 * the only thing written, and the creator rebuilds the sheet by reading that same parcelable back.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.features.design.components.DefaultBottomSheet

data class IdentityAddEditBottomSheet(val data: IdentityAddEditFlowData) : DefaultBottomSheet() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<IdentityAddEditBottomSheet> {
        /**
         * The payload is read with this class's loader, and the non-null assertion throws if the
         * parcel held null.
         */
        override fun createFromParcel(parcel: Parcel) = IdentityAddEditBottomSheet(
            parcel.readParcelable(IdentityAddEditBottomSheet::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<IdentityAddEditBottomSheet?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityAddEditBottomSheet> = Creator()
    }
}
