/*
 * Holds one personal email address with its verified and primary state and its timestamps, and
 * makes it parcelable. writeToParcel and createFromParcel must handle the fields in the same
 * order: id, address, the two flags, then createdAt and updatedAt. The companion keeps a sample
 * address that is verified and primary.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

public data class PersonalEmail(
    val id: Long,
    val address: String,
    val verified: Boolean,
    val primary: Boolean,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(out: Parcel, flags: Int) {
        // The id goes first as a long, so the reader must call readLong before anything else.
        out.writeLong(id)
        out.writeString(address)
        out.writeInt(if (verified) 1 else 0)
        out.writeInt(if (primary) 1 else 0)
        // Both LocalDateTime values go through Java serialization, and the reader casts them back
        // in the same order, createdAt and then updatedAt.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PersonalEmail> = object :
                Parcelable.Creator<PersonalEmail> {
            public override fun createFromParcel(parcel: Parcel): PersonalEmail {
                // The address is non-null, so the !! makes a null string in the parcel throw.
                return PersonalEmail(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as LocalDateTime,
                    parcel.readSerializable() as LocalDateTime)
            }

            public override fun newArray(size: Int): Array<PersonalEmail?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Both timestamps come from the current time, so each process gets different values, and
         * the two may differ slightly because LocalDateTime.now() is called twice.
         */
        public val testEmail: PersonalEmail = PersonalEmail(0, "user@mail.example", true, true,
                LocalDateTime.now(), LocalDateTime.now())
    }
}
