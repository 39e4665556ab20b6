/*
 * One message recipient whose name or address may be null. The one-argument constructor sets id to
 * 0 and leaves the address null.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailRecipient(
    val id: Int,
    val name: String?,
    val emailAddress: String?
) : Parcelable {

    constructor(
        name: String?
    ) : this(
        id = 0,
        name = name,
        emailAddress = null
    )
}
