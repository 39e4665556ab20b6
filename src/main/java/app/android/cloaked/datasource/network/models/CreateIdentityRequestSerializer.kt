/*
 * Custom Gson serializer for CreateIdentityRequest that emits only the nested data object and then
 * prunes optional keys. The context does the first pass by serializing CreateIdentityRequestData
 * through its annotations, and this code then edits the resulting JsonObject.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class CreateIdentityRequestSerializer : JsonSerializer<CreateIdentityRequest> {
    override fun serialize(
        src: CreateIdentityRequest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Serializes data rather than src, so the outer wrapper never appears in the JSON.
        val createIdentityRequest = context?.serialize(src?.data)?.asJsonObject

        // A blank name, for example spaces only, has its nickname key removed, so the key is
        // absent instead of sent blank.
        when (src?.data?.name?.isBlank()) {
            true -> {
                createIdentityRequest?.remove("nickname")
            }

            else -> {}
        }

        when (src?.data?.websiteUrl?.isBlank()) {
            true -> {
                createIdentityRequest?.remove("website_url")
            }

            else -> {}
        }

        // Gson omits null fields by default, so this removal only matters when serializeNulls is
        // enabled.
        when (src?.data?.autofill == null) {
            true -> {
                createIdentityRequest?.remove("autofill")
            }

            else -> {}
        }

        // Falls back to an empty object when src or the context is null.
        return createIdentityRequest ?: JsonObject()
    }
}
