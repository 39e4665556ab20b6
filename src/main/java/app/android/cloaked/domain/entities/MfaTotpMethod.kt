/*
 * Holds an MFA method entry of the TOTP kind and makes it parcelable. writeToParcel writes
 * isVerified, id, deviceID and the method name in that order, and createFromParcel must read them
 * in the same order. The companion provides a fixed unverified sample instance.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class MfaTotpMethod(
    val isVerified: Boolean,
    val id: String,
    val deviceID: String,
    override val method: MfaMethodType) : MfaMethod(method) {

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and any nonzero int reads back as true.
        out.writeInt(if (isVerified) 1 else 0)
        out.writeString(id)
        out.writeString(deviceID)
        // The enum is sent by its constant name, and on reading a name that is no longer a
        // constant makes valueOf throw.
        out.writeString(method.name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MfaTotpMethod> = object :
                Parcelable.Creator<MfaTotpMethod> {
            public override fun createFromParcel(parcel: Parcel): MfaTotpMethod {
                // Every string here is non-null, so the !! make a parcel holding a null id or
                // deviceID throw.
                return MfaTotpMethod(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    MfaMethodType.valueOf(parcel.readString()!!))
            }

            public override fun newArray(size: Int): Array<MfaTotpMethod?> {
                return arrayOfNulls(size)
            }
        }

        public val testMfaTotpMethod: MfaTotpMethod = MfaTotpMethod(false,
                "dddde-233dsd-3130", "ddaa", MfaMethodType.TOTP)
    }
}
