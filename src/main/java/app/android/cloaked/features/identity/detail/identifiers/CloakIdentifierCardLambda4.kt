/*
 * Calls onInvalidPhoneNumberClick on a CloakPhoneNumberIdentifierAction, not on the detail screen
 * action.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda4(
    private val action: CloakPhoneNumberIdentifierAction,
) : () -> Unit {
    override fun invoke() {
        action.onInvalidPhoneNumberClick()
    }
}
