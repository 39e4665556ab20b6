/*
 * Parcels a list of record items together with a found count. It writes the list size first, then
 * each item through that item's own writeToParcel, then the count, and CREATOR reads the values
 * back in exactly that order.
 */
package app.android.cloaked.features.datadeletion.removal

import android.os.Parcel
import android.os.Parcelable

data class RecordUiState(
    val values: List<RecordItemUiState>, val noOfRecordFound: Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two items are written as the int 2, then each item's string and int, then
        // noOfRecordFound.
        parcel.writeInt(values.size)
        values.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(noOfRecordFound)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordUiState> {
            override fun createFromParcel(parcel: Parcel): RecordUiState {
                // The size read first tells the loop how many items to rebuild before the count.
                val size = parcel.readInt()
                val values = ArrayList<RecordItemUiState>(size)
                var index = 0
                while (index != size) {
                    // Each item is read through RecordItemUiState's CREATOR, so item fields must
                    // match that class's write order.
                    values.add(RecordItemUiState.CREATOR.createFromParcel(parcel))
                    index++
                }
                // The count is read last because it was written after all of the items.
                return RecordUiState(values, parcel.readInt())
            }

            override fun newArray(size: Int): Array<RecordUiState?> = arrayOfNulls(size)
        }
    }
}
