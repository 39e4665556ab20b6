/*
 * Parcelable company record whose parcel code is generated by @Parcelize. The icon and colors are
 * optional, and the colors default to empty strings.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

import java.time.ZonedDateTime

import kotlinx.parcelize.Parcelize

@Parcelize
data class CompanyInfo (
    val id: String,
    val objectUrl: String,
    val domain: String,
    val name: String,
    val updatedAt: ZonedDateTime,
    val iconUrl: String? = null,
    val primaryColor: String = "",
    val secondaryColor: String = "",
) : Parcelable {
    companion object {
        /**
         * updatedAt is set once, when the companion is first initialised, and does not change on
         * later reads.
         */
        val PLACEHOLDER: CompanyInfo = CompanyInfo(
            id = "id",
            objectUrl = "company/id/",
            domain = "domain.com",
            name = "Company1",
            updatedAt = ZonedDateTime.now()
        )
    }
}
