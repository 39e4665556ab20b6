/*
 * Serializes an EmailReplyRequest by passing it back to the Gson context along with its runtime
 * class. This way fields declared on a subclass are written as well.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.EmailReplyRequest
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EmailReplyRequestTypeAdapter: JsonSerializer<EmailReplyRequest> {
    override fun serialize(
        src: EmailReplyRequest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext,
    ): JsonElement {
        val result = context.serialize(src, src?.javaClass)

        return result
    }
}
