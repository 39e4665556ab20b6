/*
 * A sheet that carries no data but can still be passed in a Parcel. It writes one int marker, and
 * its creator consumes that marker and returns a new empty instance.
 */
package app.android.cloaked.features.settings.onboarding.bottomsheets

import android.os.Parcel
import android.os.Parcelable

class AppOnBoardingCompletionSheet : AppOnBoardingBottomSheets() {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(1)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<AppOnBoardingCompletionSheet> {
			override fun createFromParcel(parcel: Parcel): AppOnBoardingCompletionSheet {
				// Consumes the marker int so the parcel position matches what writeToParcel wrote.
				parcel.readInt()
				return AppOnBoardingCompletionSheet()
			}
			override fun newArray(size: Int): Array<AppOnBoardingCompletionSheet?> = arrayOfNulls(size)
		}
	}
}
