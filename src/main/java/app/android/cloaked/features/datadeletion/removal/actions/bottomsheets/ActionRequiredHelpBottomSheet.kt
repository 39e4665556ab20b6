package app.android.cloaked.features.datadeletion.removal.actions.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

object ActionRequiredHelpBottomSheet :
    DefaultBottomSheet() {

    @JvmField
    val CREATOR: Parcelable.Creator<ActionRequiredHelpBottomSheet> = object : Parcelable.Creator<ActionRequiredHelpBottomSheet> {
        // The int is read only to advance the parcel past the marker; its value is ignored.
        override fun createFromParcel(parcel: Parcel): ActionRequiredHelpBottomSheet {
            // Consume the marker written by writeToParcel and hand back the singleton
            parcel.readInt()
            // Always returns the same object, so unparcelling never creates a second instance.
            return ActionRequiredHelpBottomSheet
        }

        override fun newArray(size: Int): Array<ActionRequiredHelpBottomSheet?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes exactly one int, which createFromParcel must consume to keep the parcel position
     * aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The singleton has no state; only a marker value is written
        dest.writeInt(1)
    }

}
