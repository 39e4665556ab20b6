package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Wire shape of an identity creation; private fields are still serialized via their annotations.
 */
data class CreateIdentityRequestData(
    @b_2("email")
    private val withEmail: Boolean,

    @b_2("phone")
    private val withPhone: Boolean,

    @b_2("card")
    private val withCard: Boolean,

    @b_2("nickname")
    val name: String,

    @b_2("website_url")
    val websiteUrl: String,

    @b_2("autofill")
    val autofill: CreateIdentityAutofillData?,

    @b_2("category")
    private val category: String
)
