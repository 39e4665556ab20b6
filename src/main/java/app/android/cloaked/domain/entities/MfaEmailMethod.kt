/*
 * Represents the email variant of the sealed MfaMethod and parcels it by hand. writeToParcel puts
 * the email first, then id, deviceID and the method's enum name, and CREATOR reads them back in
 * that same order.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class MfaEmailMethod(
    val email: PersonalEmail,
    val id: String,
    val deviceID: String,
    override val method: MfaMethodType,
) : MfaMethod(method) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        email.writeToParcel(out, flags)
        out.writeString(id)
        out.writeString(deviceID)
        // Stored by enum name so valueOf in CREATOR can restore it. An unknown name throws
        // IllegalArgumentException.
        out.writeString(method.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MfaEmailMethod> {
            override fun createFromParcel(parcel: Parcel): MfaEmailMethod {
                // The casts turn a null string from the parcel into an exception.
                return MfaEmailMethod(
                    PersonalEmail.CREATOR.createFromParcel(parcel),
                    parcel.readString() as String,
                    parcel.readString() as String,
                    MfaMethodType.valueOf(parcel.readString() as String),
                )
            }

            override fun newArray(size: Int): Array<MfaEmailMethod?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Sample built from fixed strings only, so it has no time-dependent field.
         */
        val sample = MfaEmailMethod(
            PersonalEmail.testEmail,
            "dddde-233dsd-1122",
            "dda123",
            MfaMethodType.EMAIL
        )
    }
}
