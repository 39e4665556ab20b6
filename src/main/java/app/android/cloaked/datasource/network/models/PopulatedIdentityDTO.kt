package app.android.cloaked.datasource.network.models

import R9.a_2
import R9.b_2

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import app.android.cloaked.datasource.network.models.cards.CloakedCardDTO

import java.time.ZonedDateTime

data class PopulatedIdentityDTO(
    @b_2("id")
    val id: Long,
    @b_2("nickname")
    val name: String,
    @b_2("app_ref")
    val appRef: String,
    @b_2("website_url")
    val websiteUrl: String,
    @b_2("tags")
    val tags: List<String>,
    @b_2("logo_url")
    val logoURL: String,
    @b_2("emoji")
    val emoji: String,
    @b_2("created_at")
    @a_2(ISOZonedDateTimeTypeAdapter::class)
    val createdAt: ZonedDateTime,
    @b_2("updated_at")
    @a_2(ISOZonedDateTimeTypeAdapter::class)
    val updatedAt: ZonedDateTime,
    @b_2("cloaked_email")
    val email: CloakedEmailDTO?,
    @b_2("cloaked_phone")
    val phone: CloakedPhoneDTO?,
    @b_2("cloaked_card")
    val cloakedCard: CloakedCardDTO?,
    @b_2("stored_password")
    val password: StoredPasswordDTO?,
    @b_2("sharing")
    val sharing: IdentityShareDTO?,
    @b_2("color")
    val primaryColor: String,
    @b_2("secondary_color")
    val secondaryColor: String,
    @b_2("cloak_brand_color")
    val brandColor: String?,
    @b_2("favorite")
    val favorite: Boolean,
    @b_2("replace_number")
    val replaceNumber: Boolean,
    @b_2("protected")
    val `protected`: Boolean,
    @b_2("stored_autofill")
    val autoFill: IdentityAutoFillDTO?,
    @b_2("email_contacts")
    val emailContacts: List<String>,
    @b_2("phone_contacts")
    val phoneContacts: List<String>,
    @b_2("website")
    val website: CompanyInfoDTO?
) {
    /**
     * Stale when the autofill email is missing or empty, or when the email changed after it.
     */
    val isEmailAutoFillStale: Boolean
        get() {
            // An empty or absent autofill value always needs refreshing, whatever the timestamps
            // say.
            if (autoFill?.emailAddress.isNullOrEmpty()) return true
            // With a value but no timestamp, staleness cannot be judged, so it counts as fresh.
            val autoFillUpdatedAt = autoFill?.emailUpdatedAt ?: return false
            // Missing email or its timestamp also counts as fresh; equal times are not stale.
            return email?.updatedAt?.isAfter(autoFillUpdatedAt) ?: false
        }

    /**
     * Same rules as the email check, applied to the phone number and its timestamp.
     */
    val isPhoneAutoFillStale: Boolean
        get() {
            if (autoFill?.phoneNumber.isNullOrEmpty()) return true
            val autoFillUpdatedAt = autoFill?.phoneNumberUpdatedAt ?: return false
            return phone?.updatedAt?.isAfter(autoFillUpdatedAt) ?: false
        }

    /**
     * Same rules again for the stored password against its autofill copy.
     */
    val isPasswordAutoFillStale: Boolean
        get() {
            if (autoFill?.password.isNullOrEmpty()) return true
            val autoFillUpdatedAt = autoFill?.passwordUpdatedAt ?: return false
            return password?.updatedAt?.isAfter(autoFillUpdatedAt) ?: false
        }
}
