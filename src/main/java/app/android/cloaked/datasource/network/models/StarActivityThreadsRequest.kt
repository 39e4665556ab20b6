package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

data class StarActivityThreadsRequest(@SerializedNameAnnotation("ids")private val threadIdList: List<String>)
