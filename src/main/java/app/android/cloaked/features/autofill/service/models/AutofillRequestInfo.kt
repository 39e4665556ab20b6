/*
 * Carries the web domain, app package and requesting fields of one autofill request across a
 * Parcel. Each field is written inline through AutofillField's own parcel code, not as a nested
 * Parcelable.
 */
package app.android.cloaked.features.autofill.service.models

import android.os.Parcel
import android.os.Parcelable

data class AutofillRequestInfo(
        val webDomain: String?,
        val appPackageName: String?,

        val requestingFields: List<AutofillField>
) : Parcelable
{
    // The web domain, or the app package when there is no web domain
    val origin: String? = webDomain ?: appPackageName

    override fun writeToParcel(out: Parcel, sf: Int)
    {
        out.writeString(webDomain)
        out.writeString(appPackageName)
        // The count is written first so the reader knows how many inline fields follow; a count of
        // zero yields an empty list.
        out.writeInt(requestingFields.size)
        for (field in requestingFields) field.writeToParcel(out, sf)
    }
    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AutofillRequestInfo> {

            override fun createFromParcel(parcel: Parcel): AutofillRequestInfo
            {
                val webDomain = parcel.readString()
                val appPackageName = parcel.readString()
                val size = parcel.readInt()
                val fields = ArrayList<AutofillField>(size)
                // Each field is read in place with AutofillField.CREATOR to match the inline
                // writes, so the write and read order must stay the same.
                for (i in 0 until size) fields.add(AutofillField.CREATOR.createFromParcel(parcel))
                return AutofillRequestInfo(webDomain, appPackageName, fields)
            }
            override fun newArray(size: Int) = arrayOfNulls<AutofillRequestInfo>(size)
        }
    }
}
