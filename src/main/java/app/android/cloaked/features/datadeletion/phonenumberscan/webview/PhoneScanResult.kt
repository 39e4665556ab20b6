/*
 * Carries one person's scan details as a Parcelable whose parceling code the Parcelize plugin
 * generates. Age is a String here, while the Gson result models hold age as an Int.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview

import android.os.Parcelable
import app.android.cloaked.features.profile.address.inputform.Country
import app.android.cloaked.features.profile.address.inputform.State
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneScanResult(
    val firstName: String,
    val lastName: String,
    val age: String,
    val city: String,
    val state: State,
    val country: Country,
    val email: String,
    val phoneNumber: String
): Parcelable
