/*
 * A LossyExperienceResponse in which only id is required, and error, the one mutable field,
 * defaults to null when omitted.
 */
package com.seldevel.data.remote.seldevel.response.experience

import com.squareup.moshi.JsonClass

import java.util.UUID

@JsonClass(generateAdapter = true)
data class FailedExperienceResponse(
    val id: UUID,
    val name: String?,
    val type: String?,
    val publishedAt: Long?,
    val context: ContextResponse?,
    var error: String? = null
) : LossyExperienceResponse()
