/*
 * Callbacks through which the invite friends screen and its invite-by-email sheet report taps,
 * text changes and retries to whoever implements them.
 */
package app.android.cloaked.features.settings.invitefriends

/**
 * User actions of the invite friends screen and its invite-by-email sheet.
 */
interface InviteFriendsScreenAction {
    fun onBackClick()
    fun onSendInvitation()
    fun onShareLinkClick()
    fun onSendInviteClick()
    fun onFaqsClick()
    fun onTermsOfServiceClick()
    fun onReferralTermsClick()
    fun onRetry()
    fun onInviteViaEmailValueChange(value: String)
    fun onSendInvitationViaEmailClick()
}
