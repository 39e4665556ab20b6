/*
 * Describes a phone-based MFA device and parcels it by hand. The phone is written by its own
 * writeToParcel but read back through parcelize's parcelableCreator for PersonalPhone. After it
 * come id, name, deviceID, the method's enum name and createdAt, read in the order they were
 * written.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import java.time.ZonedDateTime

data class MfaPhone(
    val phone: PersonalPhone,
    val id: String,
    override val name: String,
    override val deviceID: String,
    val method: MfaMethodType,
    override val createdAt: ZonedDateTime
) : MfaDevice(name, deviceID, createdAt) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        phone.writeToParcel(out, flags)
        out.writeString(id)
        out.writeString(name)
        out.writeString(deviceID)
        out.writeString(method.name)
        // Serialized as a ZonedDateTime so CREATOR can cast readSerializable straight back.
        out.writeSerializable(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MfaPhone> {
            override fun createFromParcel(parcel: Parcel): MfaPhone {
                // parcelableCreator resolves PersonalPhone's CREATOR, which must consume exactly
                // what phone.writeToParcel produced, or the strings after it shift. A null string
                // or unknown method name throws.
                return MfaPhone(
                    parcelableCreator<PersonalPhone>().createFromParcel(parcel),
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readString() as String,
                    MfaMethodType.valueOf(parcel.readString() as String),
                    parcel.readSerializable() as ZonedDateTime
                )
            }

            override fun newArray(size: Int): Array<MfaPhone?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Sample using the CALL type; its createdAt is taken when the companion object is first
         * initialized.
         */
        val sample =
            MfaPhone(
                PersonalPhone.defaultPhone,
                "3339994-dddd00-99999",
                "User Mobile",
                "ddaa333x3x",
                MfaMethodType.CALL,
                ZonedDateTime.now(),
            )
    }
}
