/*
 * Carries a list of personal emails plus the ID of the selected one through a Parcel, using
 * hand-written parcel code. writeToParcel and createFromParcel must stay in step: the count first,
 * then each email, then the selected ID.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalEmail

data class AccountEmailsChooserList(
    val personalEmails: List<PersonalEmail>,
    val selectedEmailId:Long
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The count goes first so the reader knows how many parcelables to read back; an empty list
     * writes just 0 followed by the ID.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(personalEmails.size)
            personalEmails.forEach {
                parcel.writeParcelable(it,flags)
            }
            parcel.writeLong(selectedEmailId)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountEmailsChooserList> = object : Parcelable.Creator<AccountEmailsChooserList> {
            override fun createFromParcel(parcel: Parcel): AccountEmailsChooserList {
                val count = parcel.readInt()
                val readEmails = ArrayList<PersonalEmail?>(count)
                repeat(count) {
                    // Reads with this class's class loader so the PersonalEmail class can be
                    // resolved.
                    val bool = parcel.readParcelable<PersonalEmail>(AccountEmailsChooserList::class.java.classLoader)
                    readEmails.add(bool)
                }
                val verifyActivity = parcel.readLong()
                @Suppress("UNCHECKED_CAST")
                return AccountEmailsChooserList(personalEmails=readEmails as List<PersonalEmail>,selectedEmailId=verifyActivity)
            }
            override fun newArray(size: Int) = arrayOfNulls<AccountEmailsChooserList>(size)
        }
    }

}
