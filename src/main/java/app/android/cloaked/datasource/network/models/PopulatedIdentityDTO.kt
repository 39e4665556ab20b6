/*
 * Gson-mapped identity record that bundles the identity's optional email, phone, card, stored
 * password, sharing, autofill and website sub-objects, with both timestamps parsed by a custom ISO
 * adapter. Three computed flags each compare one stored autofill value against its source
 * sub-object to decide whether that autofill value is out of date. Each flag is true when the
 * autofill value is missing or empty. It is false when the autofill timestamp or the source is
 * missing. Otherwise it is true only if the source was updated after the autofill value was saved.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import app.android.cloaked.datasource.network.models.cards.CloakedCardDTO

import java.time.ZonedDateTime

data class PopulatedIdentityDTO(
    @SerializedName("id")
    val id: Long,
    @SerializedName("nickname")
    val name: String,
    @SerializedName("app_ref")
    val appRef: String,
    @SerializedName("website_url")
    val websiteUrl: String,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("logo_url")
    val logoURL: String,
    @SerializedName("emoji")
    val emoji: String,
    @SerializedName("created_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    val createdAt: ZonedDateTime,
    @SerializedName("updated_at")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    val updatedAt: ZonedDateTime,
    @SerializedName("cloaked_email")
    val email: CloakedEmailDTO?,
    @SerializedName("cloaked_phone")
    val phone: CloakedPhoneDTO?,
    @SerializedName("cloaked_card")
    val cloakedCard: CloakedCardDTO?,
    @SerializedName("stored_password")
    val password: StoredPasswordDTO?,
    @SerializedName("sharing")
    val sharing: IdentityShareDTO?,
    @SerializedName("color")
    val primaryColor: String,
    @SerializedName("secondary_color")
    val secondaryColor: String,
    @SerializedName("cloak_brand_color")
    val brandColor: String?,
    @SerializedName("favorite")
    val favorite: Boolean,
    @SerializedName("replace_number")
    val replaceNumber: Boolean,
    @SerializedName("protected")
    val `protected`: Boolean,
    @SerializedName("stored_autofill")
    val autoFill: IdentityAutoFillDTO?,
    @SerializedName("email_contacts")
    val emailContacts: List<String>,
    @SerializedName("phone_contacts")
    val phoneContacts: List<String>,
    @SerializedName("website")
    val website: CompanyInfoDTO?
) {
    // Example: the autofill email was saved at 10:00 and the cloaked email was updated at 10:05,
    // so isAfter is true and the flag reports stale.
    val isEmailAutoFillStale: Boolean
        get() {
            // A null autoFill makes the safe call yield null, which isNullOrEmpty treats as empty,
            // so an identity with no autofill at all counts as stale.
            if (autoFill?.emailAddress.isNullOrEmpty()) return true
            val autoFillUpdatedAt = autoFill?.emailUpdatedAt ?: return false
            // Equal timestamps are not "after", so a source updated at the same instant as the
            // autofill reads as fresh.
            return email?.updatedAt?.isAfter(autoFillUpdatedAt) ?: false
        }

    val isPhoneAutoFillStale: Boolean
        get() {
            if (autoFill?.phoneNumber.isNullOrEmpty()) return true
            val autoFillUpdatedAt = autoFill?.phoneNumberUpdatedAt ?: return false
            return phone?.updatedAt?.isAfter(autoFillUpdatedAt) ?: false
        }

    val isPasswordAutoFillStale: Boolean
        get() {
            if (autoFill?.password.isNullOrEmpty()) return true
            val autoFillUpdatedAt = autoFill?.passwordUpdatedAt ?: return false
            return password?.updatedAt?.isAfter(autoFillUpdatedAt) ?: false
        }
}
