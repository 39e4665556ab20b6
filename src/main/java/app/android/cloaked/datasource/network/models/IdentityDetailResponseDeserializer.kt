/*
 * Builds an IdentityDetailResponse from one JSON object. The identity is read from the whole
 * object, and the unread counts from its nested "unread_activities" object. Both parts go through
 * the Gson context, so their own field mappings and adapters apply. If either part is missing, the
 * call throws IllegalStateException instead of returning a partial response.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class IdentityDetailResponseDeserializer : JsonDeserializer<IdentityDetailResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): IdentityDetailResponse {
        // The whole payload is passed, not a sub-object, because the identity fields sit at the
        // top level beside "unread_activities".
        val identity =
            context?.deserialize<PopulatedIdentityDTO>(
                json,
                PopulatedIdentityDTO::class.java,
            )
        val jsonObject = json?.asJsonObject
        // An absent key gives null here, and that null fails the check below.
        val unreadCountsJson = jsonObject?.getAsJsonObject("unread_activities")
        val unreadCounts =
            if (unreadCountsJson != null && context != null) {
                context.deserialize<UnreadCountDTO>(unreadCountsJson, UnreadCountDTO::class.java)
            } else {
                null
            }

        // error() throws, so the constructor call is reached only with both parts non-null.
        if (identity == null || unreadCounts == null) {
            error("Could not deserialize identity detail response")
        }

        return IdentityDetailResponse(
            identity,
            unreadCounts,
        )
    }
}
