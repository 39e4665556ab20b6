/*
 * Gson serializer that passes each identity patch back to the context under its runtime class, so
 * the subclass's own fields get written.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PatchIdentityRequestTypeAdapter : JsonSerializer<PatchIdentityRequest?> {
    override fun serialize(
        src: PatchIdentityRequest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src, src?.javaClass)
    }
}
