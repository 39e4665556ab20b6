/*
 * Base Gson model for a response's message and status fields; status defaults to zero.
 */
package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

open class BaseResponse {

    @SerializedName("message")
    private lateinit var message: String

    @SerializedName("status")
    private var status: Int = 0
}
