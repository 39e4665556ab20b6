/*
 * Represents the attachment-upload bottom sheet as one shared instance that only CREATOR can make,
 * since the constructor is private, so every restore yields that same object.
 */
package app.android.cloaked.features.activity.detail.textandphone.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

class UploadAttachmentsBottomSheet private constructor() : DefaultBottomSheet() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constant is written only so the parcel holds one int for the matching readInt in
        // createFromParcel; its value is never checked on read.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadAttachmentsBottomSheet> {
        @JvmField
        val instance = UploadAttachmentsBottomSheet()

        // Only a marker int is parcelled; the shared instance is always restored.
        override fun createFromParcel(parcel: Parcel): UploadAttachmentsBottomSheet {
            parcel.readInt()
            return instance
        }

        override fun newArray(size: Int): Array<UploadAttachmentsBottomSheet?> {
            return arrayOfNulls(size)
        }
    }
}
