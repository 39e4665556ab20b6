/*
 * Wraps a contact id as a Long and parcels it as a single long, the same layout that EmailContact
 * writes directly from value and reads back through this creator.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class EmailContactId(override val value: Long) : ContactId, Parcelable {
  companion object CREATOR : Parcelable.Creator<EmailContactId> {
    override fun createFromParcel(parcel: Parcel): EmailContactId {
      val id = parcel.readLong()
      return EmailContactId(id)
    }

    override fun newArray(size: Int): Array<EmailContactId?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(value)
  }
}
