package app.android.cloaked.features.callslog

import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.features.design.components.DefaultBottomSheet

internal data class CallsLogViewBottomSheet(
    val callsLogView: CallsLogView
) : DefaultBottomSheet(), Parcelable {
    internal companion object {
        /**
         * Android looks up CREATOR as a static field, so this must stay a JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CallsLogViewBottomSheet> = object :
            Parcelable.Creator<CallsLogViewBottomSheet> {
            override fun createFromParcel(parcel: Parcel): CallsLogViewBottomSheet {
                // Reads back the enum name written by writeToParcel, so the two must stay in step.
                // Renaming a CallsLogView constant breaks restoring a parcel saved under the old
                // name, since valueOf throws on an unknown name.
                return CallsLogViewBottomSheet(callsLogView = CallsLogView.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<CallsLogViewBottomSheet?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(callsLogView.name)
    }
}
