package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Value may be null on the wire; the JSON key is "v".
 */
data class IdentityCustomFieldTextValue(@b_2("v") val value: String?) :
    IdentityCustomFieldValue
