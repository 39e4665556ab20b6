package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Serializes a request by its runtime class, so the fields of the concrete request are written.
 */
class UpdateUserAutofillRequestTypeAdapter : JsonSerializer<UpdateUserAutofillRequest?> {
    override fun serialize(
        src: UpdateUserAutofillRequest?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Serializing with the declared interface type would emit no fields; the runtime class
        // exposes them.
        val s = src?.javaClass
        // A null source gives a null class here, which is passed on to the context unchanged.
        return context.serialize(src, s)
    }
}
