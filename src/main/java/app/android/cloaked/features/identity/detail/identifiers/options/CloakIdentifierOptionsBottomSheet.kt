/*
 * Wraps one option data object as a parcelable bottom sheet and hands the payload to that object's
 * own Parcelable code.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

data class CloakIdentifierOptionsBottomSheet(
    val data: DefaultCloakIdentifierOptionData
) : DefaultBottomSheet(16) {
    companion object CREATOR : Parcelable.Creator<CloakIdentifierOptionsBottomSheet> {
        override fun createFromParcel(parcel: Parcel): CloakIdentifierOptionsBottomSheet? {
            // This class's loader resolves the concrete option class named in the parcel; a null
            // payload throws here.
            return CloakIdentifierOptionsBottomSheet(parcel.readParcelable<DefaultCloakIdentifierOptionData>(
                CloakIdentifierOptionsBottomSheet::class.java.classLoader
            )!!)
        }


        override fun newArray(size: Int): Array<CloakIdentifierOptionsBottomSheet?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the class name ahead of the fields, which lets the read side rebuild the right
        // subtype.
        parcel.writeParcelable(data, flags)
    }
}
