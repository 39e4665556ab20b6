/*
 * Carries a broker ID, a broker name and HTML content as a bottom sheet that can be passed through
 * a Parcel. writeToParcel writes the three strings in a fixed order, and the CREATOR companion
 * rebuilds the sheet by reading them in that same order. equals and hashCode cover all three
 * fields, so sheets with identical values are interchangeable.
 */
package app.android.cloaked.features.datadeletion.removal.actions.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

class ActionRequiredMarkAsDoneBottomSheet(
    val brokerID: String,
    val brokerName: String,
    val htmlContent: String
) : DefaultBottomSheet() {

    override fun describeContents(): Int = 0

    /**
     * The order ID, name, content must stay in step with createFromParcel, which reads the strings
     * by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brokerID)
        parcel.writeString(brokerName)
        parcel.writeString(htmlContent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionRequiredMarkAsDoneBottomSheet) return false

        if (brokerID != other.brokerID) return false
        if (brokerName != other.brokerName) return false
        if (htmlContent != other.htmlContent) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from brokerID and multiplies by 31 before adding each next field, so the same
        // strings in a different order give a different hash.
        var result = brokerID.hashCode()
        result = 31 * result + brokerName.hashCode()
        result = 31 * result + htmlContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionRequiredMarkAsDoneBottomSheet(brokerID=$brokerID, brokerName=$brokerName, htmlContent=$htmlContent)"
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<ActionRequiredMarkAsDoneBottomSheet> {
        override fun createFromParcel(parcel: Parcel): ActionRequiredMarkAsDoneBottomSheet {
            // Any null string read back makes the !! throw.
            return ActionRequiredMarkAsDoneBottomSheet(
                brokerID = parcel.readString()!!,
                brokerName = parcel.readString()!!,
                htmlContent = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActionRequiredMarkAsDoneBottomSheet?> {
            return arrayOfNulls(size)
        }
    }
}
