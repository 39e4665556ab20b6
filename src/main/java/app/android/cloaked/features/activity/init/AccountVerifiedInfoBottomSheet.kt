/*
 * Wraps informational sheet data for the account-verified bottom sheet and parcels it by handing
 * all the work to that data's own Parcelable code.
 */
package app.android.cloaked.features.activity.init

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

data class AccountVerifiedInfoBottomSheet(
    val data: InitActivityInformationalSheetData
) : DefaultBottomSheet(sheetHeight = 16) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the data is written, so the read side must decode exactly one
        // InitActivityInformationalSheetData from the same position and nothing more.
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountVerifiedInfoBottomSheet> {
            override fun createFromParcel(parcel: Parcel): AccountVerifiedInfoBottomSheet {
                return AccountVerifiedInfoBottomSheet(
                    parcelableCreator<InitActivityInformationalSheetData>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AccountVerifiedInfoBottomSheet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
