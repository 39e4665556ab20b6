/*
 * A parcelable singleton bottom sheet. It writes a single int when parcelled, and restoring it
 * hands back this same object rather than a new one, so equality and identity checks against it
 * still hold after state restoration.
 */
package app.android.cloaked.features.search.bottomsheets

import android.os.Parcel
import android.os.Parcelable

import app.android.cloaked.features.design.components.DefaultBottomSheet

object IdentityListFilterBottomSheet : DefaultBottomSheet(), Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<IdentityListFilterBottomSheet> =
    object : Parcelable.Creator<IdentityListFilterBottomSheet> {
      override fun createFromParcel(parcel: Parcel): IdentityListFilterBottomSheet {
        // apply returns the singleton itself; reading the int only consumes the value
        // writeToParcel wrote, keeping the parcel's read position in step.
        return IdentityListFilterBottomSheet.apply { parcel.readInt() }
      }

      override fun newArray(size: Int): Array<IdentityListFilterBottomSheet?> {
        return arrayOfNulls(size)
      }
    }
}
