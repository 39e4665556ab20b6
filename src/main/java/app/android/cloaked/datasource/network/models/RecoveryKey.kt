package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Single-field wrapper; the JSON key is "key".
 */
data class RecoveryKey(
    @b_2("key")
    val key: String
)
