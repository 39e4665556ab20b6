/*
 * Describes a menu bottom sheet for a text-and-call contact, parcelling its contact name, blocked
 * flag, identity name, optional contact ID and conversation ID. writeToParcel and createFromParcel
 * must keep the same field order, because a Parcel stores values by position without keys.
 */
package app.android.cloaked.features.activity.detail.textandphone.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.features.design.components.DefaultBottomSheet

data class TextAndCallMenuOptionsBottomSheet(
    val contactName: String,
    val isContactBlocked: Boolean,
    val identityName: String,
    val contactId: ContactId?,
    val conversationID: String,
) : DefaultBottomSheet() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactName)
        // The boolean travels as an int: 1 for blocked, 0 otherwise, and reading treats any
        // nonzero value as true.
        parcel.writeInt(if (isContactBlocked) 1 else 0)
        parcel.writeString(identityName)
        // The nullable contact ID is written as a Parcelable and read back with this class's
        // loader, so a null ID comes back as null.
        parcel.writeParcelable(contactId, flags)
        parcel.writeString(conversationID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextAndCallMenuOptionsBottomSheet> {
        override fun createFromParcel(parcel: Parcel): TextAndCallMenuOptionsBottomSheet {
            return TextAndCallMenuOptionsBottomSheet(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readParcelable(TextAndCallMenuOptionsBottomSheet::class.java.classLoader),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TextAndCallMenuOptionsBottomSheet?> {
            return arrayOfNulls(size)
        }
    }
}
