/*
 * Makes the found-on-broker info sheet a single Parcelable object. It writes one int when saved,
 * and restoring always hands back the same singleton, so the sheet's identity is kept across
 * parcel round trips.
 */
package app.android.cloaked.features.datadeletion.removal

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

object FoundOnBrokerInfoBottomSheet : DefaultBottomSheet() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int carries no data. It exists so that createFromParcel has a matching value to
        // consume, which keeps the parcel read position aligned.
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField val CREATOR = object : Parcelable.Creator<FoundOnBrokerInfoBottomSheet> {
        override fun createFromParcel(parcel: Parcel): FoundOnBrokerInfoBottomSheet {
            parcel.readInt()
            // This returns the singleton instead of building a new instance.
            return FoundOnBrokerInfoBottomSheet
        }

        override fun newArray(size: Int): Array<FoundOnBrokerInfoBottomSheet?> {
            return arrayOfNulls(size)
        }
    }
}
