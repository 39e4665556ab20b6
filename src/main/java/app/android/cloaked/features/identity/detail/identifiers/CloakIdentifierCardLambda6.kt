/*
 * Calls onExpiredPhoneNumberBannerClick on a CloakPhoneNumberIdentifierAction, not on the detail
 * screen action.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda6(
    private val action: CloakPhoneNumberIdentifierAction,
) : () -> Unit {
    override fun invoke() {
        action.onExpiredPhoneNumberBannerClick()
    }
}
