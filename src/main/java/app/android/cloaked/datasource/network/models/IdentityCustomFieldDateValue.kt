/*
 * Wrapper that Gson reads to reach the date under key v, converted to a LocalDate by
 * ISOLocalDateTypeAdapter.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTypeAdapter

import java.time.LocalDate

data class IdentityCustomFieldDateValue(
    @SerializedName("v")
    @JsonAdapter(ISOLocalDateTypeAdapter::class)
    val value: LocalDate) : IdentityCustomFieldValue
