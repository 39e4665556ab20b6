/*
 * Writes a patch step as the JSON of its data object and drops value for remove operations; a null
 * context or step gives an empty object.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * If operation is remove, value in data MUST be dropped
 *
 * */

class JsonPatchOperationSerializer : JsonSerializer<JsonPatchOperation> {
    override fun serialize(
        src: JsonPatchOperation?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = context?.serialize(src?.data)?.asJsonObject
        // Example: a step of (remove, /a, 5) becomes {"op":"remove","path":"/a"}, while other
        // operations keep value.
        if (src?.data?.operation == "remove") jsonObject?.remove("value")
        return jsonObject ?: JsonObject()
    }
}
