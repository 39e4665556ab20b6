package app.android.cloaked.database.model

import io.realm.kotlin.types.EmbeddedRealmObject

// Per-user feature flags, stored embedded in the owning Realm object.
public open class RmUserFlags : EmbeddedRealmObject {
    /**
     * Every flag defaults to false, so a new record has all features off.
     */
    public var activityStarringEnabled: Boolean = false

    public var isCloakedPayEnabled: Boolean = false

    public var hasDoneCloakedPayKYC: Boolean = false

    public var showDdPostPaymentOnboarding: Boolean = false
}
