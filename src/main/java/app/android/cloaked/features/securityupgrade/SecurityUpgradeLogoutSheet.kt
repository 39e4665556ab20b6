/*
 * Lets a singleton bottom sheet pass through a Parcel, writing one int and always restoring the
 * same object instance.
 */
package app.android.cloaked.features.securityupgrade

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

object SecurityUpgradeLogoutSheet : DefaultBottomSheet(
    14,
) {
    @JvmField
    val CREATOR: Parcelable.Creator<SecurityUpgradeLogoutSheet>
        = object: Parcelable.Creator<SecurityUpgradeLogoutSheet> {
            override fun createFromParcel(parcel: Parcel): SecurityUpgradeLogoutSheet {
                // Discards the int written below; the singleton is returned whatever value was
                // read.
                parcel.readInt()
                return SecurityUpgradeLogoutSheet
            }

            override fun newArray(size: Int): Array<SecurityUpgradeLogoutSheet?> {
                return arrayOfNulls(size)
            }
        }
    
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes exactly one int, which createFromParcel must read so later reads stay in step.
        dest.writeInt(1)
    }
}
