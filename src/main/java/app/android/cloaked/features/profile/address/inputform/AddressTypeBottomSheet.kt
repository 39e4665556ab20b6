/*
 * Describes the bottom sheet for choosing an address type and makes it Parcelable so it survives
 * being saved. Only the type's enum name is written to the parcel.
 */
package app.android.cloaked.features.profile.address.inputform

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.AddressType
import app.android.cloaked.features.design.components.DefaultBottomSheet

data class AddressTypeBottomSheet(
    val selectedType: AddressType,
) : DefaultBottomSheet(16) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedType.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AddressTypeBottomSheet> =
            object : Parcelable.Creator<AddressTypeBottomSheet> {
                // valueOf throws on a name that no longer matches an AddressType constant, so
                // renaming a constant breaks restoring an already saved sheet.
                override fun createFromParcel(inParcel: Parcel) =
                    AddressTypeBottomSheet(AddressType.valueOf(inParcel.readString()!!))

                override fun newArray(size: Int) = arrayOfNulls<AddressTypeBottomSheet?>(size)
            }
    }
}
