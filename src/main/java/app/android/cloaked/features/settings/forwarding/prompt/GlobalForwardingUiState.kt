/*
 * Holds the forwarding type and the optional personal email and phone details for the global
 * forwarding prompt, and makes them Parcelable by hand. writeToParcel writes the enum name first
 * and then the two nullable values. CREATOR reads them back in that same order, so any new field
 * must go at the same position in both.
 */
package app.android.cloaked.features.settings.forwarding.prompt

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.settings.forwarding.ForwardingType

data class GlobalForwardingUiState(
    val type: ForwardingType,
    val emailForwardingInfo: PersonalEmail?,
    val phoneForwardingInfo: PersonalPhone?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeParcelable(emailForwardingInfo, flags)
        out.writeParcelable(phoneForwardingInfo, flags)
    }

    override fun describeContents(): Int {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0
    }

    companion object {

        /**
         * Starts on EMAIL with PersonalEmail.testEmail and no phone.
         */
        val defaultState = GlobalForwardingUiState(
            type = ForwardingType.EMAIL,
            PersonalEmail.testEmail,
            null,
        )

        @JvmField
        val CREATOR: Parcelable.Creator<GlobalForwardingUiState> = object : Parcelable.Creator<GlobalForwardingUiState> {
            override fun createFromParcel(parcel: Parcel): GlobalForwardingUiState {
                // If the stored name is null, the !! throws; if it names no ForwardingType
                // constant, valueOf throws IllegalArgumentException.
                return GlobalForwardingUiState(
                    ForwardingType.valueOf(parcel.readString()!!),
                    parcel.readParcelable(GlobalForwardingUiState::class.java.classLoader),
                    parcel.readParcelable(GlobalForwardingUiState::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<GlobalForwardingUiState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
