package app.android.cloaked.datasource.network.models

import R9.b_2

data class CreateIdentityAutofillData(
    // Autofill data
    @b_2("autofill_username")
    val username: String,

    @b_2("autofill_password")
    val password: String,
) {
    /**
     * Version and flag are fixed for every instance and are not constructor parameters.
     */
    @b_2("encrypted_version")
    val encryptionVersion: Int = 2

    @b_2("encrypted")
    val encrypted: Boolean = true
}
