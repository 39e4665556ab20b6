/*
 * Phone counterpart of the email chooser list: it holds personal phones and the selected phone ID.
 * Both methods write and read them by hand in the same order: the count, each phone, then the ID.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalPhone

data class AccountPhonesChooserList(
    val personalPhones: List<PersonalPhone>,
    val selectedPhoneId:Long
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For two phones with selected ID 5, the parcel holds 2, the first phone, the second phone,
     * then 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(personalPhones.size)
        personalPhones.forEach {
            parcel.writeParcelable(it,flags)
        }
        parcel.writeLong(selectedPhoneId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountPhonesChooserList> = object : Parcelable.Creator<AccountPhonesChooserList> {
            override fun createFromParcel(parcel: Parcel): AccountPhonesChooserList {
                val count = parcel.readInt()
                val readPhones= ArrayList<PersonalPhone?>(count)
                repeat(count) {
                    val phone = parcel.readParcelable<PersonalPhone>(AccountPhonesChooserList::class.java.classLoader)
                    readPhones.add(phone)
                }
                // The ID comes last, so it can only be read after every phone has been read.
                val verifyActivity = parcel.readLong()
                @Suppress("UNCHECKED_CAST")
                return AccountPhonesChooserList(readPhones as List<PersonalPhone>,verifyActivity)
            }
            override fun newArray(size: Int) = arrayOfNulls<AccountPhonesChooserList>(size)
        }
    }

}
