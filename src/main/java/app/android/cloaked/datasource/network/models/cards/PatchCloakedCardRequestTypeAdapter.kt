/*
 * Hands each patch request back to the Gson context with its runtime class, so the concrete
 * request's own fields are written rather than only those of the declared type.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PatchCloakedCardRequestTypeAdapter : JsonSerializer<PatchCloakedCardRequest?> {
    override fun serialize(src: PatchCloakedCardRequest?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        return context.serialize(src, src?.javaClass)
    }
}
