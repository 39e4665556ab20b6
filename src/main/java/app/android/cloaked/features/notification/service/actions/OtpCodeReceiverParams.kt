/*
 * Holds a one-time code and the id of the notification that showed it, flattened into a Parcel so
 * it can be carried in Android Bundles and Intents. writeToParcel and CREATOR.createFromParcel
 * must write and read the fields in the same order, or the object comes back with wrong values.
 */
package app.android.cloaked.features.notification.service.actions

import android.os.Parcel
import android.os.Parcelable

class OtpCodeReceiverParams(
    val code: String,
    val notificationId: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpCodeReceiverParams) return false

        if (code != other.code) return false
        if (notificationId != other.notificationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + notificationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "OtpCodeReceiverParams(code=$code, notificationId=$notificationId)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The string goes first and the int second, and createFromParcel reads them back in
        // exactly this order.
        out.writeString(code)
        out.writeInt(notificationId)
    }

    companion object CREATOR : Parcelable.Creator<OtpCodeReceiverParams> {
        override fun createFromParcel(parcel: Parcel): OtpCodeReceiverParams {
            // If the parcel holds a null string, the !! throws instead of building an instance.
            return OtpCodeReceiverParams(
                code = parcel.readString()!!,
                notificationId = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<OtpCodeReceiverParams?> {
            return arrayOfNulls(size)
        }
    }
}
