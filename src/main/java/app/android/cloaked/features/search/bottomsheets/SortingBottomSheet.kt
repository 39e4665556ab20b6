/*
 * A parcelable singleton sheet for sorting that writes one int when parcelled and restores to this
 * same object, never a new instance.
 */
package app.android.cloaked.features.search.bottomsheets

import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.features.design.components.DefaultBottomSheet

object SortingBottomSheet : DefaultBottomSheet(), Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<SortingBottomSheet> =
    object : Parcelable.Creator<SortingBottomSheet> {
      override fun createFromParcel(parcel: Parcel): SortingBottomSheet {
        // Consumes the int written by writeToParcel, then apply returns the existing singleton
        // unchanged.
        return SortingBottomSheet.apply { parcel.readInt() }
      }

      override fun newArray(size: Int): Array<SortingBottomSheet?> {
        return arrayOfNulls(size)
      }
    }
}
