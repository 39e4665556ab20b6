/*
 * Parcelable attachment metadata where every field has a default, so an instance can be built
 * without arguments.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmailAttachment(
    val id: Long = 0,
    val name: String = "",
    val fileName: String = "",
    val contentType: String = "",
    val contentId: String = "",
    val url: String? = null,
) : Parcelable {
    // URL with its query string cut off
    val cleanUrl = url?.run {
        // Computed once at construction: "a/b?x=1" gives "a/b", and a null url stays null.
        if (contains("?")) substring(0, indexOf("?")) else url
    }
}
