/*
 * Holds one autofill record with a required id, timestamps and type. The personal and address
 * fields are all nullable, so callers must handle any of them being missing. The companion object
 * provides two ready-made instances: a sample with a few fields filled and an empty record.
 */
package app.android.cloaked.domain.entities

import java.time.LocalDateTime

data class UserStoreAutofill(
    val id: Long,
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime,
    val type: String,
    val firstName: String?,
    val lastName: String?,
    val dob: String?,
    val sex: String?,
    val streetAddress: String?,
    val state: String?,
    val city: String?,
    val unitOrAptNumber: String?,
    val zipCode: String?,
    val countryName: String?
) {
    companion object {
        /**
         * This sample fills only the name and sex fields and leaves the birth date and every
         * address field null. Its timestamps are fixed at companion initialization.
         */
        val sample = UserStoreAutofill(
            id = 100,
            createdAt = LocalDateTime.now(),
            updatedAt = LocalDateTime.now(),
            type = "personal",
            firstName = "John",
            lastName = "Smith",
            dob = null,
            sex = "male",
            streetAddress = null,
            state = null,
            city = null,
            unitOrAptNumber = null,
            zipCode = null,
            countryName = null
        )

        /**
         * The empty record uses id 0 with type "personal" and every personal and address field
         * null. Its timestamps are captured once at companion initialization, not at each use.
         */
        val empty = UserStoreAutofill(
            id = 0,
            createdAt = LocalDateTime.now(),
            updatedAt = LocalDateTime.now(),
            type = "personal",
            firstName = null,
            lastName = null,
            dob = null,
            sex = null,
            streetAddress = null,
            state = null,
            city = null,
            unitOrAptNumber = null,
            zipCode = null,
            countryName = null
        )
    }
}
