package app.android.cloaked.database.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The signed-in user's profile; one record is kept.
 */
class RmUserProfile : RealmObject {
    @PrimaryKey
    var id: Int = 0
    var uuid: String = ""
    var seldevelUuid: String = ""
    var posthogUuid: String = ""
    var subscription: RmUserSubscription? = null
    var apiUrl: String = ""
    var referralLink: String = ""
    var username: String = ""
    var userCreatedAt: RealmInstant = RealmInstant.now()
    var cloakCollections: RealmList<RmUserCloakedCollection> = realmListOf()
    var deletionDate: RealmInstant? = null
    var encryptionVersion: Int? = null
    var userFlags: RmUserFlags? = null
    var onboardingFlags: RmOnboardingFlags? = null
    var deviceInfo: RmUserDeviceInfo? = null
    var isMobileReviewsEligible: Boolean = false
    var isRecentExtensionUser: Boolean = false
    var country: String = ""
    var registeringCountry: String = ""
    var cloakedCardCollections: RmCloakedCardCollections? = null
    var cloakedPayWaitlistPlacement: Int? = null
    var allowAllFundingSourceTypes: Boolean = false
}
