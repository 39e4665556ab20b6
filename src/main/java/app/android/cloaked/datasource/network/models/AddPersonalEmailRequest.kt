/*
 * Builds the JSON body for adding a personal email address to a user, combining the caller's
 * primary flag, collection reference, user reference and address with fixed defaults. Equality,
 * hashing and toString cover all eight fields, so requests differing in any caller value or
 * default compare unequal.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Constructor properties carry their JSON keys directly, so the Kotlin names differ from what Gson
 * writes, for example userSourceURL goes out as "user".
 */
class AddPersonalEmailRequest(
    @SerializedName("primary") private val primary: Boolean,
    @SerializedName("collection") private var collection: String,
    @SerializedName("user") private var userSourceURL: String,
    @SerializedName("email") private var userEmailAddress: String,
) {
    /**
     * Every new email starts unflagged and unverified, with email_type "personal" and
     * collection_name "email"; none of these has a constructor parameter and nothing in the class
     * reassigns them.
     */
    @SerializedName("flagged")
    private var flagged: Boolean = false

    @SerializedName("verified")
    private var verified: Boolean = false

    @SerializedName("email_type")
    private var emailType: String = "personal"

    @SerializedName("collection_name")
    private var collectionName: String = "email"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddPersonalEmailRequest) return false

        if (flagged != other.flagged) return false
        if (verified != other.verified) return false
        if (primary != other.primary) return false
        if (emailType != other.emailType) return false
        if (collection != other.collection) return false
        if (collectionName != other.collectionName) return false
        if (userSourceURL != other.userSourceURL) return false
        if (userEmailAddress != other.userEmailAddress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = flagged.hashCode()
        result = 31 * result + verified.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + emailType.hashCode()
        result = 31 * result + collection.hashCode()
        result = 31 * result + collectionName.hashCode()
        result = 31 * result + userSourceURL.hashCode()
        result = 31 * result + userEmailAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddPersonalEmailRequest(flagged=$flagged, verified=$verified, primary=$primary, emailType=$emailType, collection=$collection, collectionName=$collectionName, userSourceURL=$userSourceURL, userEmailAddress=$userEmailAddress)"
    }

}
