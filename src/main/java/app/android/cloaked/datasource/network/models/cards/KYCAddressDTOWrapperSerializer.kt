/*
 * Writes a KYCAddressDTOWrapper as the bare JSON object of its address: Gson serializes the
 * KYCAddressDTO, and then the unwanted keys are deleted.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class KYCAddressDTOWrapperSerializer : JsonSerializer<KYCAddressDTOWrapper?> {
    override fun serialize(
        src: KYCAddressDTOWrapper?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The address is serialized through the context so its SerializedName keys apply; a null
        // context yields null here and an empty object at the end.
        val jsonObject = context?.let {
            it.serialize(src?.address)?.asJsonObject
        }

        // Address fields that are null or empty are left out of the JSON
        if (src?.address?.street.isNullOrEmpty()) jsonObject?.remove("street")
        if (src?.address?.street2.isNullOrEmpty()) jsonObject?.remove("street2")
        if (src?.address?.city.isNullOrEmpty()) jsonObject?.remove("city")
        if (src?.address?.stateCode.isNullOrEmpty()) jsonObject?.remove("state_province")
        if (src?.address?.zipCode.isNullOrEmpty()) jsonObject?.remove("postcode")

        // Country is never checked, so an empty country string is still written. With street2 = ""
        // and every other field filled, only the street2 key is dropped.
        return jsonObject ?: JsonObject()
    }
}
