/*
 * Gson serializer that writes an UpdateIdentityCustomFieldDTO as a single JSON object, copying the
 * serialized metadata's properties and then the value's properties side by side.
 */
package app.android.cloaked.repository.identity.customfields

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

// Flattens the metadata and value objects into a single JSON object
class UpdateIdentityCustomFieldSerializer : JsonSerializer<Any> {
    override fun serialize(
        src: Any?,
        type: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // A non-null src of another type throws ClassCastException here; a null src or context
        // leaves root empty.
        val field = src as UpdateIdentityCustomFieldDTO?
        val root = JsonObject()
        val metaData = context?.serialize(field?.metaData)?.asJsonObject
        val value = context?.serialize(field?.value)?.asJsonObject

        metaData?.entrySet()?.forEach { root.add(it.key, it.value) }
        // Value entries are added last, so a key found in both objects keeps the value's element.
        value?.entrySet()?.forEach { root.add(it.key, it.value) }

        return root
    }
}
