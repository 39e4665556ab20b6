/*
 * A sheet for push-notification onboarding that carries no data but can still be passed in a
 * Parcel. writeToParcel writes one int, and the creator reads that int back and then returns a new
 * instance.
 */
package app.android.cloaked.features.settings.onboarding.bottomsheets

import android.os.Parcel
import android.os.Parcelable

class AppOnBoardingPushNotificationSheet : AppOnBoardingBottomSheets() {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(1)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<AppOnBoardingPushNotificationSheet> {
			override fun createFromParcel(parcel: Parcel): AppOnBoardingPushNotificationSheet {
				// Discards the marker int so later reads from the same parcel stay aligned.
				parcel.readInt()
				return AppOnBoardingPushNotificationSheet()
			}
			override fun newArray(size: Int): Array<AppOnBoardingPushNotificationSheet?> = arrayOfNulls(size)
		}
	}
}
