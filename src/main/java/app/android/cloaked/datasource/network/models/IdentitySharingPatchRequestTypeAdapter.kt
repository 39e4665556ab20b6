package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Without this serializer, Gson would write only the interface's declared fields, which are none.
 */
class IdentitySharingPatchRequestTypeAdapter: JsonSerializer<IdentitySharingPatchRequest> {
    override fun serialize(
        src: IdentitySharingPatchRequest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // Serialize by the runtime class so the concrete request's fields are written
        return context.serialize(src, src?.javaClass)
    }

}
