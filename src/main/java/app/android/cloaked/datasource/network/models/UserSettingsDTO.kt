/*
 * Carries the user's email-format setting read from the "email_type" JSON key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class UserSettingsDTO(
    @SerializedName("email_type")
    val emailAddressFormat: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSettingsDTO) return false

        if (emailAddressFormat != other.emailAddressFormat) return false

        return true
    }

    /**
     * Agrees with equals, which compares only this one string, so DTOs with the same format always
     * share a hash.
     */
    override fun hashCode(): Int {
        return emailAddressFormat.hashCode()
    }

    override fun toString(): String {
        return "UserSettingsDTO(emailAddressFormat=$emailAddressFormat)"
    }


}
