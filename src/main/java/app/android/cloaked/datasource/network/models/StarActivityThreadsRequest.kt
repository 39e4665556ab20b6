package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class StarActivityThreadsRequest(@SerializedName("ids")private val threadIdList: List<String>)
