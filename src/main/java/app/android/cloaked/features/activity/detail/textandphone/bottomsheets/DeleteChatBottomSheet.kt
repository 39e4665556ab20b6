/*
 * Describes a bottom sheet tied to one conversation, carrying only its conversation ID through a
 * Parcel so the sheet can be rebuilt for the same conversation.
 */
package app.android.cloaked.features.activity.detail.textandphone.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

data class DeleteChatBottomSheet(
    val conversationID: String,
) : DefaultBottomSheet() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteChatBottomSheet> {
        override fun createFromParcel(parcel: Parcel): DeleteChatBottomSheet {
            // The ID is always written as a non-null string, so a null here would mean the parcel
            // did not come from writeToParcel, and the assertion throws.
            return DeleteChatBottomSheet(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeleteChatBottomSheet?> {
            return arrayOfNulls(size)
        }
    }
}
