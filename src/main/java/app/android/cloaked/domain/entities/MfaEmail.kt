/*
 * Describes an email-based MFA device that Android can pass between components as a Parcelable.
 * writeToParcel writes the email through its own writer, then id, name, deviceID, the method's
 * enum name and createdAt; CREATOR reads the same fields back in exactly that order. A change to
 * either side must be made to the other, or every later field is read from the wrong position.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class MfaEmail(
    val email: PersonalEmail,
    val id: String,
    override val name: String,
    override val deviceID: String,
    val method: MfaMethodType,
    override val createdAt: ZonedDateTime,
) : MfaDevice(name, deviceID, createdAt) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        email.writeToParcel(out, flags)
        out.writeString(id)
        out.writeString(name)
        out.writeString(deviceID)
        // The enum is stored by name, so valueOf can rebuild it on read. A name it does not know
        // makes valueOf throw IllegalArgumentException.
        out.writeString(method.name)
        // ZonedDateTime goes through Java serialization here, and CREATOR casts readSerializable
        // back to ZonedDateTime.
        out.writeSerializable(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MfaEmail> {
            override fun createFromParcel(parcel: Parcel): MfaEmail {
                // Each readString result is cast to a non-null String, so a null entry in the
                // parcel makes creation throw instead of building a partial MfaEmail.
                return MfaEmail(
                    PersonalEmail.CREATOR.createFromParcel(parcel),
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readString() as String,
                    MfaMethodType.valueOf(parcel.readString() as String),
                    parcel.readSerializable() as ZonedDateTime
                )
            }

            override fun newArray(size: Int): Array<MfaEmail?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Fixed sample instance; its createdAt is taken when the companion object is first
         * initialized.
         */
        val sample = MfaEmail(
            PersonalEmail.testEmail,
            "dddde-233dsd-3330",
            "Email",
            "ddaa",
            MfaMethodType.EMAIL,
            ZonedDateTime.now()
        )
    }
}
