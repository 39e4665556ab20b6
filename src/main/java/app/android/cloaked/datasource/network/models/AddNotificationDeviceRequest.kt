/*
 * Builds the JSON body that registers a device for push notifications, pairing a caller-supplied
 * name and registration ID with a fixed active flag, a fixed message type and a creation
 * timestamp. Every field is private, so outside code can only serialize, compare or print the
 * object.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

class AddNotificationDeviceRequest(
    name: String = "",
    registrationID: String = "",
) {
    @SerializedName("name")
    private val name: String = name

    @SerializedName("registration_id")
    private val registrationID: String = registrationID

    /**
     * Always true for every request; Gson writes it under the key "category".
     */
    @SerializedName("category")
    private val active: Boolean = true

    /**
     * Fixed to "FCM" for every request built here.
     */
    @SerializedName("cloud_message_type")
    private val cloudMessageType: String = "FCM"

    /**
     * Taken from the system clock at construction, so two requests with the same name and
     * registration ID built at different instants are unequal and usually hash differently.
     */
    @SerializedName("date_created")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    private val createAt: ZonedDateTime = ZonedDateTime.now()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddNotificationDeviceRequest) return false

        if (name != other.name) return false
        if (registrationID != other.registrationID) return false
        if (active != other.active) return false
        if (cloudMessageType != other.cloudMessageType) return false
        if (createAt != other.createAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + registrationID.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + cloudMessageType.hashCode()
        result = 31 * result + createAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddNotificationDeviceRequest(name=$name, registrationID=$registrationID, " +
                "active=$active, cloudMessageType=$cloudMessageType, createAt=$createAt)"
    }

}
