/*
 * Holds one user's profile as Gson reads it from JSON, each field bound to the key in its
 * @SerializedName and given a private setter, so values arrive only through deserialization. Gson
 * runs the no-arg constructor first, so absent keys keep their initial values, while lateinit
 * fields stay unset and throw when read. The two timestamps go through custom ISO type adapters.
 * equals, hashCode and toString each read every field, so all lateinit keys must be present in the
 * JSON before any of them is called.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.adaptor.ISOLocalDateTimeTypeAdapter
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import app.android.cloaked.domain.entities.UserId
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * User details object
 */

class UserProfileDTO {

    /**
     * Defaults to UserId(0) when the "id" key is missing, because Gson keeps the value the
     * constructor set.
     */
    @SerializedName("id")
    var id: UserId = UserId(0)
        private set

    /**
     * Left unset if "uuid" is missing; reading it then throws
     * UninitializedPropertyAccessException, which also breaks equals, hashCode and toString.
     */
    @SerializedName("uuid")
    lateinit var uuid: String
        private set

    @SerializedName("seldevel_uuid")
    lateinit var seldevelUuid: String
        private set

    @SerializedName("posthog_uuid")
    lateinit var posthogUuid: String
        private set

    @SerializedName("flags")
    lateinit var userFlags: UserFlagsDTO
        private set

    @SerializedName("current_country")
    lateinit var currentCountry: String
        private set

    /**
     * Nullable, unlike currentCountry, so a missing "country_at_registration" just leaves null.
     */
    @SerializedName("country_at_registration")
    var registeringCountry: String? = null
        private set

    @SerializedName("url")
    lateinit var apiUrl: String
        private set

    @SerializedName("referral_link")
    lateinit var referralLink: String
        private set

    /**
     * Defaults to 0 when absent; hashCode adds this Int directly rather than calling hashCode() on
     * it.
     */
    @SerializedName("account_version")
    var accountVersion: Int = 0
        private set

    /**
     * Parsed by ISOLocalDateTimeTypeAdapter into a LocalDateTime with no zone, whereas
     * deletionDate below keeps its zone.
     */
    @SerializedName("created_at")
    @JsonAdapter(ISOLocalDateTimeTypeAdapter::class)
    lateinit var userCreatedAt: LocalDateTime
        private set

    /**
     * These Boolean flags default to false when their key is missing.
     */
    @SerializedName("has_setup_encryption")
    var hasSetUpSecretKey: Boolean = false
        private set

    @SerializedName("is_recent_extension_user")
    var isRecentExtensionUser: Boolean = false
        private set

    @SerializedName("mobile_reviews_eligible")
    var isMobileReviewsEligible: Boolean = false
        private set

    @SerializedName("cloaked_card_enabled")
    var isCloakedPayEnabled: Boolean = false
        private set

    @SerializedName("cloaked_card_kyc_configured")
    var hasDoneCloakedPayKYC: Boolean = false
        private set

    @SerializedName("card_collections")
    var cloakedCardCollections: CloakedCardCollectionsDTO? = null
        private set

    @SerializedName("card_wait_list")
    var cloakedPayWaitlist: CloakedPayWaitlistDTO? = null
        private set

    /**
     * Three-state: null when the key is absent, which equals and hashCode treat as distinct from
     * false.
     */
    @SerializedName("allow_debit_ach_only")
    var allowAllFundingSources: Boolean? = null
        private set

    @SerializedName("deletion_date")
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    var deletionDate: ZonedDateTime? = null
        private set

    /**
     * Compares all twenty fields by value after an identity shortcut; nested DTOs compare through
     * their own equals, and the is-check lets a subclass instance compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfileDTO) return false

        if (id != other.id) return false
        if (uuid != other.uuid) return false
        if (seldevelUuid != other.seldevelUuid) return false
        if (posthogUuid != other.posthogUuid) return false
        if (userFlags != other.userFlags) return false
        if (currentCountry != other.currentCountry) return false
        if (registeringCountry != other.registeringCountry) return false
        if (apiUrl != other.apiUrl) return false
        if (referralLink != other.referralLink) return false
        if (accountVersion != other.accountVersion) return false
        if (userCreatedAt != other.userCreatedAt) return false
        if (hasSetUpSecretKey != other.hasSetUpSecretKey) return false
        if (isRecentExtensionUser != other.isRecentExtensionUser) return false
        if (isMobileReviewsEligible != other.isMobileReviewsEligible) return false
        if (isCloakedPayEnabled != other.isCloakedPayEnabled) return false
        if (hasDoneCloakedPayKYC != other.hasDoneCloakedPayKYC) return false
        if (cloakedCardCollections != other.cloakedCardCollections) return false
        if (cloakedPayWaitlist != other.cloakedPayWaitlist) return false
        if (allowAllFundingSources != other.allowAllFundingSources) return false
        if (deletionDate != other.deletionDate) return false

        return true
    }

    /**
     * Folds the same twenty fields in equals order as 31 times the running result plus each hash,
     * null fields adding 0; overflow wraps silently, e.g. an id hash of 5 and a uuid hash of 7
     * give 31*5+7 = 162 before the next step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + seldevelUuid.hashCode()
        result = 31 * result + posthogUuid.hashCode()
        result = 31 * result + userFlags.hashCode()
        result = 31 * result + currentCountry.hashCode()
        result = 31 * result + (registeringCountry?.hashCode() ?: 0)
        result = 31 * result + apiUrl.hashCode()
        result = 31 * result + referralLink.hashCode()
        result = 31 * result + accountVersion
        result = 31 * result + userCreatedAt.hashCode()
        result = 31 * result + hasSetUpSecretKey.hashCode()
        result = 31 * result + isRecentExtensionUser.hashCode()
        result = 31 * result + isMobileReviewsEligible.hashCode()
        result = 31 * result + isCloakedPayEnabled.hashCode()
        result = 31 * result + hasDoneCloakedPayKYC.hashCode()
        result = 31 * result + (cloakedCardCollections?.hashCode() ?: 0)
        result = 31 * result + (cloakedPayWaitlist?.hashCode() ?: 0)
        result = 31 * result + (allowAllFundingSources?.hashCode() ?: 0)
        result = 31 * result + (deletionDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field under its Kotlin name rather than its JSON key, nested DTOs through their
     * own toString.
     */
    override fun toString(): String {
        return "UserProfileDTO(id=${id}, uuid=$uuid, seldevelUuid=$seldevelUuid, posthogUuid=$posthogUuid, userFlags=$userFlags, currentCountry=$currentCountry, registeringCountry=$registeringCountry, apiUrl=$apiUrl, referralLink=$referralLink, accountVersion=$accountVersion, userCreatedAt=$userCreatedAt, hasSetUpSecretKey=$hasSetUpSecretKey, isRecentExtensionUser=$isRecentExtensionUser, isMobileReviewsEligible=$isMobileReviewsEligible, isCloakedPayEnabled=$isCloakedPayEnabled, hasDoneCloakedPayKYC=$hasDoneCloakedPayKYC, cloakedCardCollections=$cloakedCardCollections, cloakedPayWaitlist=$cloakedPayWaitlist, allowAllFundingSources=$allowAllFundingSources, deletionDate=$deletionDate)"
    }
}
