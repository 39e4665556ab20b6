/*
 * JSON shape of an identity creation request, where Gson maps the with-flags to the email, phone
 * and card booleans and the name to nickname.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * Name, websiteUrl and autofill stay public because the serializer reads them to drop blank or
 * null entries.
 */
data class CreateIdentityRequestData(
    @SerializedName("email")
    private val withEmail: Boolean,

    @SerializedName("phone")
    private val withPhone: Boolean,

    @SerializedName("card")
    private val withCard: Boolean,

    @SerializedName("nickname")
    val name: String,

    @SerializedName("website_url")
    val websiteUrl: String,

    @SerializedName("autofill")
    val autofill: CreateIdentityAutofillData?,

    @SerializedName("category")
    private val category: String
)
