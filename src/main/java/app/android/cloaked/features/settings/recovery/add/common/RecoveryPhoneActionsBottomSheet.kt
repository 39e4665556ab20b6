/*
 * Carries the phone entry whose action sheet is open, so the sheet can be compared and stored
 * through Android's Parcelable mechanism. Equality and hash depend only on phone, and the parcel
 * holds only that value.
 */
package app.android.cloaked.features.settings.recovery.add.common

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.design.components.DefaultBottomSheet

class RecoveryPhoneActionsBottomSheet(
    val phone: PersonalPhone,
) : DefaultBottomSheet(
        sheetHeight = 2,
    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecoveryPhoneActionsBottomSheet) return false

        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        return phone.hashCode()
    }

    override fun toString(): String = "RecoveryPhoneActionsBottomSheet(phone=$phone)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The phone is written as a nested Parcelable, and createFromParcel must read it back in
        // the same way.
        out.writeParcelable(phone, flags)
    }

    companion object CREATOR : Parcelable.Creator<RecoveryPhoneActionsBottomSheet> {
        /**
         * This class's class loader is used so PersonalPhone can be resolved; the !! throws
         * NullPointerException if the parcel held null.
         */
        override fun createFromParcel(parcel: Parcel): RecoveryPhoneActionsBottomSheet =
            RecoveryPhoneActionsBottomSheet(
                phone = parcel.readParcelable<PersonalPhone>(RecoveryPhoneActionsBottomSheet::class.java.classLoader)!!,
            )

        override fun newArray(size: Int): Array<RecoveryPhoneActionsBottomSheet?> = arrayOfNulls(size)
    }
}
