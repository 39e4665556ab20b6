/*
 * Caller-facing input for creating an identity. It wraps its private properties into a
 * CreateIdentityRequestData, and CreateIdentityRequestSerializer turns that data into JSON.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.IdentityCreationCategory

data class CreateIdentityRequest(
    private val withEmail: Boolean,
    private val withPhone: Boolean,
    private val withCard: Boolean,
    private val name: String,
    private val websiteUrl: String,
    private val autofill: CreateIdentityAutofillData?,
    private val category: IdentityCreationCategory,
) {
    /**
     * Built once at construction from the constructor values; the category enum is reduced to its
     * value string here.
     */
    val data = CreateIdentityRequestData(
        withEmail = withEmail,
        withPhone = withPhone,
        withCard = withCard,
        name = name,
        websiteUrl = websiteUrl,
        autofill = autofill,
        category = category.value
    )
}
