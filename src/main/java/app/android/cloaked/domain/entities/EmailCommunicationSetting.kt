/*
 * Holds an optional personal email with a filter rule and a send rule, and moves them through an
 * Android Parcel; createFromParcel must read the fields in exactly the order writeToParcel writes
 * them.
 */
package app.android.cloaked.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class EmailCommunicationSetting(val email: PersonalEmail?,
                                     override val filterRule: CommunicationFilterRule,
                                     override val sendRule: CommunicationSendRule) : CommunicationSetting(filterRule, sendRule) {

    companion object CREATOR : Parcelable.Creator<EmailCommunicationSetting> {
        override fun createFromParcel(parcel: Parcel): EmailCommunicationSetting {
            // Reads the presence flag first, so a 0 yields a null email; a stored rule name that
            // matches no enum constant makes valueOf throw, and a null string makes !! throw.
            return EmailCommunicationSetting(
                if (parcel.readInt() == 0) null else PersonalEmail.CREATOR.createFromParcel(parcel),
                CommunicationFilterRule.valueOf(parcel.readString()!!),
                CommunicationSendRule.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<EmailCommunicationSetting?> {
            return arrayOfNulls(size)
        }

        val initialForwardEmailCommunicationSetting =
            EmailCommunicationSetting(
                null,
                CommunicationFilterRule.ManualScreen,
                CommunicationSendRule.Push
            )
        val testEmailCommunicationSetting =
            EmailCommunicationSetting(
                PersonalEmail.testEmail,
                CommunicationFilterRule.ManualScreen,
                CommunicationSendRule.Forward
            )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int flag marks whether an email follows, because the nested email has no null
        // marker of its own; for example, a null email writes just 0 and then the two rule names.
        if (email == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            email.writeToParcel(out, flags)
        }
        out.writeString(filterRule.name)
        out.writeString(sendRule.name)
    }
}
