/*
 * Carries one filled field as a Parcelable so it can travel in a Bundle or Intent: its AutofillId,
 * the hint it was filled for, and the text.
 */
package app.android.cloaked.features.autofill.service.models

import android.os.Parcel
import android.os.Parcelable
import android.view.autofill.AutofillId

internal data class FilledAutofillField(
    val fieldId: AutofillId,
    val fieldHint: SupportedAutofillHint,
    val filledValue: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order createFromParcel reads them. The hint goes as its constant
     * name, so reordering the enum keeps parcels readable but renaming a constant does not.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(fieldId, flags)
        out.writeString(fieldHint.name)
        out.writeString(filledValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilledAutofillField> =
            object : Parcelable.Creator<FilledAutofillField> {
                override fun createFromParcel(parcel: Parcel) =
                    FilledAutofillField(
                        fieldId = parcel.readParcelable(FilledAutofillField::class.java.classLoader)!!,
                        fieldHint = SupportedAutofillHint.valueOf(parcel.readString()!!),
                        filledValue = parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<FilledAutofillField?>(size)
            }
    }
}
