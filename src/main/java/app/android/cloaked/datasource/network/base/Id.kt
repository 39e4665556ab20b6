/*
 * Gson model for a body that carries only a numeric "id".
 */
package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

data class Id(@SerializedName("id") val id: Long)
