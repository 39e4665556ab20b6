/*
 * Writes any onboarding-flag request using the fields of its concrete class, since the interface
 * itself declares none.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class DDOnboardingFlagUpdateRequestTypeAdapter : JsonSerializer<DDOnboardingFlagUpdateRequest> {
    override fun serialize(src: DDOnboardingFlagUpdateRequest, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // Passing the runtime class instead of typeOfSrc makes Gson select the implementing
        // class's own adapter rather than this one.
        return context.serialize(src, src.javaClass)
    }
}
