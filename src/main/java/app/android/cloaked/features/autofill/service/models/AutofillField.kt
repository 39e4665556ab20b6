/*
 * Describes one fillable field: its detected hint, its autofill id, whether it has focus and
 * whether it is native. It also flattens the field into a Parcel and rebuilds it.
 */
package app.android.cloaked.features.autofill.service.models

import android.os.Parcel
import android.os.Parcelable
import android.view.autofill.AutofillId

data class AutofillField(
        val hint: SupportedAutofillHint,
        val id: AutofillId,
        val isFocused: Boolean,
        val isNativeInputField: Boolean
): Parcelable
{
    override fun writeToParcel(out: Parcel, sf: Int)
    {
        // The hint is written as its enum name and restored with valueOf, so renaming a constant
        // makes parcels holding the old name unreadable.
        out.writeString(hint.name)
        out.writeParcelable(id, sf)
        out.writeInt(if(isFocused) 1 else 0)
        out.writeInt(if(isNativeInputField) 1 else 0)
    }
    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AutofillField> {
            // Reads the values in exactly the order writeToParcel writes them. Booleans are stored
            // as 1 or 0, and any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel) = AutofillField(
                    hint = SupportedAutofillHint.valueOf(parcel.readString()!!),
                    id = parcel.readParcelable(AutofillField::class.java.classLoader)!!,
                    isFocused = parcel.readInt() != 0,
                    isNativeInputField = parcel.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<AutofillField>(size)
        }
    }
}
