/*
 * Reads a JsonReader into a reified type, keeping generic arguments through an anonymous
 * TypeToken.
 */
package app.android.cloaked.datasource.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

inline fun <reified T> Gson.fromJson(reader: JsonReader): T? {
    return fromJson(reader, object : TypeToken<T>() {})
}
