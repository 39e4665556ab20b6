package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

/**
 * Represents a message response like this:
 * <code>{ "message": "Hi" }</code>
 * */
data class PlainMessageResponse(
    @SerializedName("message")
    val message: String
)
