/*
 * Holds a verification link and its notification id, flattened into a Parcel so it can be passed
 * through Android Bundles and Intents. equals and hashCode compare by value, so two instances with
 * the same link and id are equal and hash alike.
 */
package app.android.cloaked.features.notification.service.actions

import android.os.Parcel
import android.os.Parcelable

class VerificationLinkReceiverParams(
    val verificationLink: String,
    val notificationId: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerificationLinkReceiverParams) return false

        if (verificationLink != other.verificationLink) return false
        if (notificationId != other.notificationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = verificationLink.hashCode()
        // Mixes both fields with the multiplier 31, so the hash stays consistent with equals.
        result = 31 * result + notificationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerificationLinkReceiverParams(verificationLink=$verificationLink, notificationId=$notificationId)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The link is written before the id, and createFromParcel must read them in that same
        // order or the fields come back wrong.
        out.writeString(verificationLink)
        out.writeInt(notificationId)
    }

    companion object CREATOR : Parcelable.Creator<VerificationLinkReceiverParams> {
        override fun createFromParcel(parcel: Parcel): VerificationLinkReceiverParams {
            return VerificationLinkReceiverParams(
                verificationLink = parcel.readString()!!,
                notificationId = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<VerificationLinkReceiverParams?> {
            return arrayOfNulls(size)
        }
    }
}
