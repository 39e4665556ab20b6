/*
 * Adapts an email identifier's fields to the option-data properties, so title comes from
 * clipBoardText, value from displayData and the two flags from the two booleans, and makes the
 * object Parcelable so it can be held by a CloakIdentifierOptionsBottomSheet. writeToParcel and
 * CREATOR.createFromParcel must handle the five fields in the same order.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import android.os.Parcel
import android.os.Parcelable

data class CloakEmailIdentifierOptionData(
    val displayData: String,
    val hasCloakedIdentifier: Boolean,
    val isCloakProtected: Boolean,
    val clipBoardText: String,
    override val type: CloakIdentifierType,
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
        // True only when both flags are false; for example, a verified option that is not primary
        // gives false.
        return !isPrimary && !isVerified
    }

    companion object CREATOR : Parcelable.Creator<CloakEmailIdentifierOptionData> {
        override fun createFromParcel(parcel: Parcel): CloakEmailIdentifierOptionData {
            // Reads the fields in write order: each boolean is true for any nonzero int, and the
            // type is rebuilt from its enum name; a null string or an unknown name throws.
            return CloakEmailIdentifierOptionData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                CloakIdentifierType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CloakEmailIdentifierOptionData?> {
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
    }
}
