/*
 * Carries a broker name and an HTML content string as a bottom sheet that can be passed through a
 * Parcel. writeToParcel writes the two strings in a fixed order, and the CREATOR companion reads
 * them back in that same order. equals and hashCode compare both fields, so two sheets built from
 * the same broker and content count as equal.
 */
package app.android.cloaked.features.datadeletion.removal.actions.bottomsheets

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

class ActionRequiredBrokerInstructionContentBottomSheet(
    val brokerName: String,
    val htmlContent: String
) : DefaultBottomSheet() {

    companion object CREATOR : Parcelable.Creator<ActionRequiredBrokerInstructionContentBottomSheet> {
        override fun createFromParcel(parcel: Parcel): ActionRequiredBrokerInstructionContentBottomSheet {
            // Reads brokerName first and then htmlContent, matching the write order. A null string
            // in the parcel makes the !! throw instead of building the sheet.
            return ActionRequiredBrokerInstructionContentBottomSheet(
                brokerName = parcel.readString()!!,
                htmlContent = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActionRequiredBrokerInstructionContentBottomSheet?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brokerName)
        parcel.writeString(htmlContent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionRequiredBrokerInstructionContentBottomSheet) return false

        if (brokerName != other.brokerName) return false
        if (htmlContent != other.htmlContent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = brokerName.hashCode()
        // Folds the second field in with the usual 31 multiplier, so swapping the two strings
        // changes the hash.
        result = 31 * result + htmlContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionRequiredBrokerInstructionContentBottomSheet(brokerName=$brokerName, htmlContent=$htmlContent)"
    }

}
