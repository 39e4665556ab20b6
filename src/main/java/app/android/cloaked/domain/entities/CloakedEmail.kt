/*
 * Holds an email identifier that carries an id, url, enabled flag and update time. Its address and
 * time are exposed to callers through EmailIdentifier's emailAddress and timestamp. Equality and
 * hashing are hand-written over all five fields. Parceling writes and reads those fields in one
 * fixed order that both sides must share.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

import java.time.ZonedDateTime

class CloakedEmail(
    val address: String,
    val id: Long,
    val url: String,
    val enabled: Boolean,
    val updatedAt: ZonedDateTime,
) : EmailIdentifier() {
    override val emailAddress: String
        get() = address

    override val timestamp: ZonedDateTime?
        get() = updatedAt

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is address, id, url, enabled, updatedAt, and createFromParcel reads in exactly
     * this sequence. Reordering either side corrupts every later field. The Boolean is stored as 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeLong(id)
        out.writeString(url)
        out.writeInt(if (enabled) 1 else 0)
        out.writeSerializable(this.updatedAt)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloakedEmail) return false

        if (address != other.address) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (enabled != other.enabled) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloakedEmail(address=$address, id=$id, url=$url, enabled=$enabled, updatedAt=$updatedAt)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloakedEmail> =
            object : Parcelable.Creator<CloakedEmail> {
                override fun createFromParcel(parcel: Parcel): CloakedEmail {
                    // Rebuilds the object in write order, and any nonzero int becomes enabled. A
                    // null address or url throws at the !!. A null updatedAt fails the non-null
                    // cast.
                    return CloakedEmail(
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readSerializable() as ZonedDateTime
                    )
                }

                override fun newArray(size: Int): Array<CloakedEmail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
