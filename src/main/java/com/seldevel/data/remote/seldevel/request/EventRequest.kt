/*
 * Holds one named event; an omitted timestamp defaults to creation time, and omitted attributes
 * and context default to new empty HashMaps.
 */
package com.seldevel.data.remote.seldevel.request

import com.squareup.moshi.JsonClass

import java.util.Date
import java.util.HashMap

@JsonClass(generateAdapter = true)
internal data class EventRequest(
    val name: String,
    val timestamp: Date = Date(),
    val attributes: MutableMap<String, Any> = HashMap(),
    val context: MutableMap<String, Any> = HashMap()
)
