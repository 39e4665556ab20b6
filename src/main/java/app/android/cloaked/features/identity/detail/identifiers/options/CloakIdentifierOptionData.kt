/*
 * Holds the same five fields and property mapping as the email option data, and adds a
 * three-argument constructor that leaves both flags false so the option counts as selected.
 * Writing to and reading from a parcel follow one fixed field order that both sides must share.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import android.os.Parcel
import android.os.Parcelable

data class CloakIdentifierOptionData(
    val displayData: String,
    val hasCloakedIdentifier: Boolean,
    val isCloakProtected: Boolean,
    val clipBoardText: String,
    override val type: CloakIdentifierType,
) : DefaultCloakIdentifierOptionData {

    /**
     * With both flags false, isVerified and isPrimary are false, so isSelected is true.
     */
    constructor(
        displayData: String,
        clipBoardText: String,
        type: CloakIdentifierType
    ) : this(
        displayData,
        false,
        false,
        clipBoardText,
        type
    )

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
        return !isPrimary && !isVerified
    }

    /**
     * Each read mirrors writeToParcel; reordering the writes would silently swap the two booleans
     * or make valueOf fail.
     */
    companion object CREATOR : Parcelable.Creator<CloakIdentifierOptionData> {
        override fun createFromParcel(parcel: Parcel): CloakIdentifierOptionData {
            return CloakIdentifierOptionData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                CloakIdentifierType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CloakIdentifierOptionData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayData)
        // Booleans are stored as 1 or 0 because the read side tests for nonzero.
        parcel.writeInt(if (hasCloakedIdentifier) 1 else 0)
        parcel.writeInt(if (isCloakProtected) 1 else 0)
        parcel.writeString(clipBoardText)
        parcel.writeString(type.name)
    }
}
