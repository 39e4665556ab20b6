package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Request body whose keys come from the b_2 annotations, not the property names.
 */
data class PhoneNumberBindRequestWithName(
    @b_2("contact_number") val contactNumber: String,
    @b_2("first_name") val contactFirstName: String,
    @b_2("company") val company: String
)
