/*
 * Represents an email contact with names, status, an identity link, cloaked and original
 * addresses, an optional company and an update time, and moves it through an Android Parcel. The
 * parcel carries no field names, so writeToParcel and createFromParcel must keep the same field
 * order and types.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class EmailContact(val id: EmailContactId, val firstName: String,
                        val lastName: String, override val status: ContactStatus, val identityID: Long,
                        val cloakedContactEmail: String, val originalName: String,
                        val originalEmail: String, val company: String?, val updatedAt: LocalDateTime) : Contact(id, firstName,
    lastName,
    status,
    identityID) {
    companion object CREATOR: Parcelable.Creator<EmailContact>{
        override fun createFromParcel(parcel: Parcel): EmailContact {
            // The id is read with EmailContactId's creator, which takes one long, matching the raw
            // long that writeToParcel stores; any required string that comes back null, or a null
            // timestamp, makes !! throw.
            return EmailContact(
                EmailContactId.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                ContactStatus.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                (parcel.readSerializable() as LocalDateTime?)!!
            )
        }

        override fun newArray(size: Int): Array<EmailContact?> {
            return arrayOfNulls(size)
        }

        /**
         * updatedAt is taken once, when the companion is first initialized, so every use of this
         * sample shares that time.
         */
        val TEST_CONTACT = EmailContact(
            EmailContactId(0),
            "Test",
            "Contact",
            ContactStatus.APPROVED,
            0,
            "contact@company.example",
            "Original name",
            "original@company.example",
            null,
            LocalDateTime.now()
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id.value)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(status.name)
        out.writeLong(identityID)
        out.writeString(cloakedContactEmail)
        out.writeString(originalName)
        out.writeString(originalEmail)
        // company may be null, and writeString and readString carry that null through.
        out.writeString(company)
        out.writeSerializable(updatedAt)
    }
}
