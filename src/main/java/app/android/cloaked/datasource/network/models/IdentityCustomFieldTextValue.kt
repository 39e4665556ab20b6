/*
 * Holds one nullable text custom-field value, read from the JSON key "v".
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class IdentityCustomFieldTextValue(@SerializedName("v") val value: String?) :
    IdentityCustomFieldValue
