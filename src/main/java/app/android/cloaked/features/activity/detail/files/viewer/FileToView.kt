/*
 * Carries one attachment to the viewer across a Parcel as its name, URL, mime type and attachment
 * type. The type is stored by its enum name. The three-argument constructor leaves mimeType as an
 * empty string.
 */
package app.android.cloaked.features.activity.detail.files.viewer

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.AttachmentType

data class FileToView(
    val fileName: String,
    val url: String,
    val mimeType: String,
    val fileType: AttachmentType
) : Parcelable{

    constructor(fileName: String, url: String, fileType: AttachmentType) : this(
        fileName,
        url,
        "",
        fileType
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileName)
        out.writeString(url)
        out.writeString(mimeType)
        out.writeString(fileType.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FileToView> {
        /**
         * Fields must be read in exactly the order writeToParcel wrote them. A null string or an
         * enum name AttachmentType no longer has throws here.
         */
        override fun createFromParcel(parcel: Parcel): FileToView = FileToView(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            AttachmentType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<FileToView?> = arrayOfNulls(size)
    }

}
