/*
 * Describes a bottom sheet that carries one personal email and implements Parcelable by hand so it
 * can be written out and restored. writeToParcel stores only the email. The private constructor
 * reads it back and is reached through CREATOR. The write and read steps must stay in step if
 * fields are added.
 */
package app.android.cloaked.features.settings.recovery.add.common

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.design.components.DefaultBottomSheet

data class RecoveryEmailActionsBottomSheet(
    val email: PersonalEmail
): DefaultBottomSheet(16) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(email, flags)
    }

    /**
     * The non-null assertion throws if the parcel yields no email.
     */
    private constructor(`in`: Parcel) : this(
        email = `in`.readParcelable<PersonalEmail>(RecoveryEmailActionsBottomSheet::class.java.getClassLoader())!!
    )

    companion object CREATOR : Parcelable.Creator<RecoveryEmailActionsBottomSheet> {
        override fun createFromParcel(parcel: Parcel): RecoveryEmailActionsBottomSheet {
            return RecoveryEmailActionsBottomSheet(parcel)
        }

        override fun newArray(size: Int): Array<RecoveryEmailActionsBottomSheet?> {
            return arrayOfNulls(size)
        }
    }


}
