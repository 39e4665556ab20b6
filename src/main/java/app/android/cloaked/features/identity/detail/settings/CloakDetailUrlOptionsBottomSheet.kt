package app.android.cloaked.features.identity.detail.settings

import android.os.Parcel
import android.os.Parcelable

data class CloakDetailUrlOptionsBottomSheet(val url: String) : CloakSettingsBottomSheet() {
    override fun describeContents(): Int = 0

    /**
     * Only url is written, so it alone must restore the sheet.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<CloakDetailUrlOptionsBottomSheet> {
        /**
         * Reads back the single string written by writeToParcel; the non-null assertion throws if
         * the parcel holds null there.
         */
        override fun createFromParcel(parcel: Parcel): CloakDetailUrlOptionsBottomSheet =
            CloakDetailUrlOptionsBottomSheet(parcel.readString()!!)

        override fun newArray(size: Int): Array<CloakDetailUrlOptionsBottomSheet?> = arrayOfNulls(size)
    }
}
