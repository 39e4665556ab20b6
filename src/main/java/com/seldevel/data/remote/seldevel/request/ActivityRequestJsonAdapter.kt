/*
 * Reads and writes ActivityRequest as a JSON object with ten snake_case keys, using Moshi adapters
 * that the constructor fetches once. fromJson matches keys by their position in options and
 * rejects explicit nulls for required fields. It also records in a bit mask which defaultable
 * fields appeared. When all five defaultable fields are present, it calls the constructor
 * directly. Otherwise it passes the mask to a cached reflective default-argument constructor, so
 * absent fields take their defaults, and source is applied afterwards in both paths.
 */
package com.seldevel.data.remote.seldevel.request

import com.seldevel.data.MoshiConfiguration.SerializeNull

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Types

import moshiutil.Util

import java.lang.reflect.Constructor
import java.util.Date
import java.util.UUID

/**
 * The only difference between the generated GeneratedJsonAdapter and this custom adapter is
 * that we are using the MoshiConfiguration.SerializeNull annotation on group ID.
 */
class ActivityRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityRequest>() {

    /**
     * The key order must match the when branches in fromJson: selectName returns 0 for request_id
     * through 9 for source, and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("request_id",
            "events",
            "profile_update",
            "user_id",
            "account_id",
            "app_id",
            "session_id",
            "group_id",
            "group_update",
            "source")

    private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java,
        emptySet(), "requestId")

    private val eventsAdapter: JsonAdapter<List<EventRequest>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventRequest::class.java),
            emptySet(), "events")

    /**
     * This adapter is also reused for group_update, both when reading and when writing.
     */
    private val profileUpdateAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "profileUpdate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    /**
     * Requested with the SerializeNull qualifier, so Moshi resolves whichever adapter handles that
     * annotation for String; only group_id goes through it.
     */
    private val groupIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(SerializeNull()), "groupId")

    @Volatile
    private var constructorRef: Constructor<ActivityRequest>? = null

    /**
     * mask starts as -1, with all bits set; reading a defaultable field clears the bit of its
     * constructor position. For example, group_id clears bit 7 (0xffffff7f) because groupId is the
     * eighth parameter. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ActivityRequest {
        var requestId: UUID? = null
        var events: List<EventRequest>? = null
        var profileUpdate: Map<String, Any>? = null
        var userId: String? = null
        var accountId: String? = null
        var appId: String? = null
        var sessionId: UUID? = null
        var groupId: String? = null
        var groupUpdate: Map<String, Any>? = null
        var source: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestId = uuidAdapter.fromJson(reader)
                    // An explicit JSON null is an error here rather than an absence, so bit 0 is
                    // cleared only for a real UUID.
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "request_id", reader)
                    } else {
                        mask = mask and 0xfffffffe.toInt()
                    }
                }
                1 -> {
                    events = eventsAdapter.fromJson(reader)
                    // events accepts null yet still clears bit 1, so an explicit null overrides
                    // the constructor default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    profileUpdate = profileUpdateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader)
                    // Required fields never touch the mask; an explicit null fails here, while a
                    // missing key is caught after endObject.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }
                }
                4 -> {
                    accountId = stringAdapter.fromJson(reader)
                    if (accountId == null) {
                        throw Util.unexpectedNull("accountId", "account_id", reader)
                    }
                }
                5 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "app_id", reader)
                    }
                }
                6 -> {
                    sessionId = uuidAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "session_id", reader)
                    }
                }
                7 -> {
                    groupId = groupIdAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    groupUpdate = profileUpdateAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                }
                else -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFE78 is -1 with bits 0, 1, 2, 7 and 8 cleared, meaning request_id, events,
        // profile_update, group_id and group_update all arrived and no default is needed.
        if (mask == 0xFFFFFE78.toInt()) {
            if (userId == null) {
                throw Util.missingProperty("userId", "user_id", reader)
            }
            if (accountId == null) {
                throw Util.missingProperty("accountId", "account_id", reader)
            }
            if (appId == null) {
                throw Util.missingProperty("appId", "app_id", reader)
            }
            if (sessionId == null) {
                throw Util.missingProperty("sessionId", "session_id", reader)
            }
            // The two trailing parameters keep their defaults; source replaces the constructed
            // value only when the payload had one.
            @Suppress("UNCHECKED_CAST")
            return ActivityRequest(requestId!!, // Non-nullable types are checked for null when read
                events,
                profileUpdate,
                userId,
                accountId,
                appId,
                sessionId,
                groupId,
                groupUpdate).apply { this.source = source ?: this.source }
        } else {
            // The lookup signature is the eleven declared parameters, then the primitive int mask,
            // then the default-constructor marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityRequest> =
                this.constructorRef ?: ActivityRequest::class.java.getDeclaredConstructor(UUID::class.java,
                    List::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    UUID::class.java,
                    String::class.java,
                    Map::class.java,
                    Date::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            // Each set bit makes the constructor use the default at that position. Bits 9 and 10
            // are never cleared, so the two nulls passed there are always replaced. For example, a
            // payload without events leaves bit 1 set, and events falls back to its default.
            val result = localConstructor.newInstance(
                requestId,
                events,
                profileUpdate,
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
                appId ?: throw Util.missingProperty("appId", "app_id", reader),
                sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
                groupId,
                groupUpdate,
                null, // defaulted by the constructor
                null, // defaulted by the constructor
                mask, // Constructor marker mask.
                null) // DefaultConstructorMarker
            return result.apply { this.source = source ?: result.source }
        }
    }

    /**
     * All ten keys are written in options order; null values go to their adapters as they are, so
     * whether they appear depends on those adapters and the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ActivityRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        uuidAdapter.toJson(writer, value.requestId)
        writer.name("events")
        eventsAdapter.toJson(writer, value.events)
        writer.name("profile_update")
        profileUpdateAdapter.toJson(writer, value.profileUpdate)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("account_id")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("app_id")
        stringAdapter.toJson(writer, value.appId)
        writer.name("session_id")
        uuidAdapter.toJson(writer, value.sessionId)
        writer.name("group_id")
        groupIdAdapter.toJson(writer, value.groupId)
        writer.name("group_update")
        profileUpdateAdapter.toJson(writer, value.groupUpdate)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    /**
     * 37 is the exact length of the resulting label.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("ActivityRequest")
        append(')')
    }
}
