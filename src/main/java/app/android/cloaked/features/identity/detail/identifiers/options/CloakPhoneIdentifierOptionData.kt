/*
 * Phone variant of the option data, with the same title, value, flag and selection mapping plus an
 * optional locked state and lock time. Both extras are nullable, so writeToParcel and
 * createFromParcel encode them in a way that lets null survive the round trip. The two methods
 * must keep the same seven-step field order.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.identity.detail.identifiers.PhoneNumberLockedState
import java.time.ZonedDateTime

data class CloakPhoneIdentifierOptionData(
    val displayData: String,
    val hasCloakedIdentifier: Boolean,
    val isCloakProtected: Boolean,
    val clipBoardText: String,
    override val type: CloakIdentifierType,
    val lockedState: PhoneNumberLockedState?,
    val lockAtDateTime: ZonedDateTime?
) : DefaultCloakIdentifierOptionData {

    override val title: String get() {
        return clipBoardText
    }

    override val isVerified: Boolean get() {
        return hasCloakedIdentifier
    }

    override val isPrimary: Boolean get() {
        return isCloakProtected
    }

    override val value: String get() {
        return displayData
    }

    override val isSelected: Boolean get() {
        // True only when the number is neither protected nor marked as having a cloaked
        // identifier.
        return !isPrimary && !isVerified
    }

    companion object CREATOR : Parcelable.Creator<CloakPhoneIdentifierOptionData> {
        override fun createFromParcel(parcel: Parcel): CloakPhoneIdentifierOptionData {
            return CloakPhoneIdentifierOptionData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                CloakIdentifierType.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) PhoneNumberLockedState.valueOf(parcel.readString()!!) else null,
                parcel.readSerializable() as ZonedDateTime?
            )
        }

        override fun newArray(size: Int): Array<CloakPhoneIdentifierOptionData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayData)
        parcel.writeInt(if (hasCloakedIdentifier) 1 else 0)
        parcel.writeInt(if (isCloakProtected) 1 else 0)
        parcel.writeString(clipBoardText)
        parcel.writeString(type.name)
        // A leading 0 or 1 marks whether a state is absent or present, because the name is written
        // only when a state exists.
        if (lockedState == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeString(lockedState.name)
        }
        parcel.writeSerializable(lockAtDateTime)
    }
}
