package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class UpdateAutofillFieldRequestTypeAdapter : JsonSerializer<UpdateAutofillFieldRequest?> {
    // Serializes with the runtime class so the concrete request's fields are written.
    override fun serialize(
        src: UpdateAutofillFieldRequest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(src, src?.javaClass)
}
