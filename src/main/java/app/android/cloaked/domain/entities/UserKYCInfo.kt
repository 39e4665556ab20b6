/*
 * fullName is built once per instance, e.g. blank first name and Doe give Doe.
 */
package app.android.cloaked.domain.entities

data class UserKYCInfo(
    val address: Address,
    val firstName: String,
    val lastName: String
) {
    val fullName: String = "$firstName $lastName".trim()
}
