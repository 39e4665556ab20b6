package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Registered for the interface so the concrete delete body's fields get written.
 */
class MfaMethodDeleteRequestTypeAdapter : JsonSerializer<MfaMethodDeleteRequest> {
    
    // Serializes with the runtime class so the concrete request's fields are written
    override fun serialize(
        src: MfaMethodDeleteRequest?,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // A null src yields a null class, and the context then writes JSON null.
        return context.serialize(src, src?.javaClass)
    }
}
