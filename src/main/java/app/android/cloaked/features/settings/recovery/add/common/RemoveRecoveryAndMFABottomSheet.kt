/*
 * Holds the id of the recovery method whose removal, together with MFA, awaits confirmation, in a
 * form that can be compared and written to a Parcel. Equality, hashing and the parcel contents
 * rest on recoveryID alone.
 */
package app.android.cloaked.features.settings.recovery.add.common

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

class RemoveRecoveryAndMFABottomSheet(val recoveryID: Long) : DefaultBottomSheet(sheetHeight = 2) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveRecoveryAndMFABottomSheet) return false

        if (recoveryID != other.recoveryID) return false

        return true
    }

    override fun hashCode(): Int {
        return recoveryID.hashCode()
    }

    override fun toString(): String = "RemoveRecoveryAndMFABottomSheet(recoveryID=$recoveryID)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The id is stored as a single long and createFromParcel reads it back with readLong, so
        // the two must change together if fields are added.
        out.writeLong(recoveryID)
    }

    companion object CREATOR : Parcelable.Creator<RemoveRecoveryAndMFABottomSheet> {
        override fun createFromParcel(parcel: Parcel): RemoveRecoveryAndMFABottomSheet =
            RemoveRecoveryAndMFABottomSheet(
                recoveryID = parcel.readLong(),
            )

        override fun newArray(size: Int): Array<RemoveRecoveryAndMFABottomSheet?> = arrayOfNulls(size)
    }
}
