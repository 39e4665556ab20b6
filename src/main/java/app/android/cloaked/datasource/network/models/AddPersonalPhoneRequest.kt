/*
 * Builds the JSON body for adding a personal phone number to a user from a collection reference,
 * user reference and number, plus fixed defaults. Unlike the email request, primary is not a
 * parameter and is always false. Equality, hashing and toString cover all eight fields.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Each constructor property maps to the key in its annotation, so userPhoneNumber is written as
 * "phone_number" and userSourceURL as "user".
 */
class AddPersonalPhoneRequest(
    @SerializedName("collection") private var collection: String,
    @SerializedName("user") private var userSourceURL: String,
    @SerializedName("phone_number") private var userPhoneNumber: String,
) {
    /**
     * Every new number starts unflagged, unverified and non-primary, with phone_type "other" and
     * collection_name "phone"; none of these comes from a constructor parameter.
     */
    @SerializedName("flagged")
    private var flagged: Boolean = false

    @SerializedName("verified")
    private var verified: Boolean = false

    @SerializedName("primary")
    private val primary: Boolean = false

    @SerializedName("phone_type")
    private var phoneType: String = "other"

    @SerializedName("collection_name")
    private var collectionName: String = "phone"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddPersonalPhoneRequest) return false

        if (flagged != other.flagged) return false
        if (verified != other.verified) return false
        if (primary != other.primary) return false
        if (phoneType != other.phoneType) return false
        if (collection != other.collection) return false
        if (collectionName != other.collectionName) return false
        if (userSourceURL != other.userSourceURL) return false
        if (userPhoneNumber != other.userPhoneNumber) return false

        return true
    }

    /**
     * Fields combine with the multiplier 31 in the same order equals checks them, so equal
     * requests always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = flagged.hashCode()
        result = 31 * result + verified.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + phoneType.hashCode()
        result = 31 * result + collection.hashCode()
        result = 31 * result + collectionName.hashCode()
        result = 31 * result + userSourceURL.hashCode()
        result = 31 * result + userPhoneNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddPersonalPhoneRequest(flagged=$flagged, verified=$verified, primary=$primary, phoneType=$phoneType, collection=$collection, collectionName=$collectionName, userSourceURL=$userSourceURL, userPhoneNumber=$userPhoneNumber)"
    }

}
