package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class ComposeMessageRequest(
    @b_2("identity_id") val identityId: Long = 0,
    @b_2("to") val recipients: List<String> = emptyList(),
    @b_2("text") val text: String = "",
)
