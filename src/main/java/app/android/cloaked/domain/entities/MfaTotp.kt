/*
 * Holds one MFA device record of the TOTP kind and turns it into an Android Parcel and back.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them in
 * exactly that order, so any field added, removed or moved must be changed in both places. The
 * companion also keeps one fixed sample instance.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

data class MfaTotp(
    val isVerified: Boolean,
    val issuerInfo: String?,
    val imageBase64Blob: String?,
    val id: String,
    override val name: String,
    override val deviceID: String,
    val method: MfaMethodType,
    override val createdAt: ZonedDateTime) : MfaDevice(name, deviceID, createdAt) {

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 or 0, and read back with readInt() != 0, so any
        // nonzero value becomes true.
        out.writeInt(if (isVerified) 1 else 0)
        out.writeString(issuerInfo)
        out.writeString(imageBase64Blob)
        out.writeString(id)
        out.writeString(name)
        out.writeString(deviceID)
        // The enum goes over by its constant name, and MfaMethodType.valueOf turns it back into
        // the enum. A name that is no longer a constant makes valueOf throw.
        out.writeString(method.name)
        // ZonedDateTime goes through Java serialization, and the reader casts the result of
        // readSerializable back to ZonedDateTime.
        out.writeSerializable(createdAt)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MfaTotp> = object : Parcelable.Creator<MfaTotp> {
            public override fun createFromParcel(parcel: Parcel): MfaTotp {
                // The !! on id, name and deviceID make a null string throw here, while issuerInfo
                // and imageBase64Blob may come back null.
                return MfaTotp(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MfaMethodType.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as ZonedDateTime)
            }

            public override fun newArray(size: Int): Array<MfaTotp?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Uses the current time, so each process gets a different createdAt.
         */
        public val testMfaTotp: MfaTotp = MfaTotp(false, null, null, "3339994-dddd00-99996",
                "User Mobile 3", "ddaa333x5x", MfaMethodType.TOTP, ZonedDateTime.now())
    }
}
