/*
 * Identifies a user's collection by numeric id, with its URL and name.
 */
package app.android.cloaked.domain.entities

data class UserCloakedCollection (
    val id: Int,
    val url: String,
    val name: String,
)
