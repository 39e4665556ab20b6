/*
 * Contract for one-time action state and home banners: it reads shown, dismissed and completed
 * flags, sets flags and counts, resets the state, and observes the two banner-seen flags as flows.
 */
package app.android.cloaked.datasource.database.preferences

interface OneTimeActionPreferences {
    val isActionShown: Boolean
    fun markShown()
    val isActionDismissed: Boolean
    fun setActionEnabled(enabled: Boolean)
    fun setActionCount(count: Int)
    fun isActionCompleted(): Boolean
    fun setHomeReferFriendsBannerSeen()
    fun resetAction()

    fun observeHasSeenHomeGetStartedBanner(): kotlinx.coroutines.flow.Flow<Boolean>
    fun observeHasSeenHomeReferFriendsBanner(): kotlinx.coroutines.flow.Flow<Boolean>
}
