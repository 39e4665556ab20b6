/*
 * Represents the SMS variant of the sealed MfaMethod, parceled by hand. The phone goes first, then
 * id, deviceID and the method's enum name. CREATOR reads them in that same order and rebuilds the
 * phone through parcelize's creator for PersonalPhone.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class MfaSMSMethod(
    val phone: PersonalPhone,
    val id: String,
    val deviceID: String,
    override val method: MfaMethodType,
) : MfaMethod(method) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        phone.writeToParcel(out, flags)
        out.writeString(id)
        out.writeString(deviceID)
        // Written by enum name for valueOf on read. An unknown name throws
        // IllegalArgumentException.
        out.writeString(method.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MfaSMSMethod> {
            // Casting each readString to String makes a null entry throw rather than yield a null
            // field.
            override fun createFromParcel(parcel: Parcel): MfaSMSMethod {
                return MfaSMSMethod(
                    parcelableCreator<PersonalPhone>().createFromParcel(parcel),
                    parcel.readString() as String,
                    parcel.readString() as String,
                    MfaMethodType.valueOf(parcel.readString() as String),
                )
            }

            override fun newArray(size: Int): Array<MfaSMSMethod?> {
                return arrayOfNulls(size)
            }
        }

        val sample = MfaCallMethod(
            PersonalPhone.defaultPhone,
            "dddde-233dsd-3320",
            "dd11a",
            MfaMethodType.SMS
        )
    }
}
