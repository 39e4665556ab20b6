/*
 * An onboarding sheet that carries no data but can still be passed in a Parcel. It writes a single
 * int marker, and its creator reads that int back before it builds a fresh instance.
 */
package app.android.cloaked.features.settings.onboarding.bottomsheets

import android.os.Parcel
import android.os.Parcelable

class AppOnBoardingAutofillSheet : AppOnBoardingBottomSheets() {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(1)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<AppOnBoardingAutofillSheet> {
			override fun createFromParcel(parcel: Parcel): AppOnBoardingAutofillSheet {
				// Reads and discards the int written by writeToParcel, so the parcel's read
				// position stays in step with what was written.
				parcel.readInt()
				return AppOnBoardingAutofillSheet()
			}
			override fun newArray(size: Int): Array<AppOnBoardingAutofillSheet?> = arrayOfNulls(size)
		}
	}
}
